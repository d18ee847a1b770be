/*
 * Handles the result of one OSS upload at a time for OpinionActivity. Each result is posted to the
 * UI thread as an UploadResultRunnable. On success the uploaded file name is recorded, adapter
 * item 0 is removed and the next item is uploaded, until none is left and the feedback is
 * submitted. A failure logs the error, shows a toast and closes the progress dialog.
 */
package com.calratro.iot.user.activity;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.FileUtils;

class OpinionUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OpinionActivity activity;

    OpinionUploadCallback(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        onUploadFailure(request, clientExcepion, serviceException);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        onUploadSuccess(request, result);
    }

    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        // The adapter, the collected paths and the dialog are touched only inside the runnable,
        // which runOnUiThread runs on the main thread.
        activity.runOnUiThread(new UploadResultRunnable(request, true));
    }

    public void onUploadFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常。
        if (clientExcepion != null) {
            // Either exception may be null, so each is logged only when present before the UI is
            // told.
            clientExcepion.printStackTrace();
        }

        // 服务异常。
        if (serviceException != null) {
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
        // A failure ends the chain: uploadPicture is not called again, so the remaining items stay
        // in the adapter.
        activity.runOnUiThread(new UploadResultRunnable(request, false));
    }

    /**
     * Carries the finished request and its outcome from the OSS callback to the UI thread.
     */
    class UploadResultRunnable implements Runnable {
        boolean success;
        PutObjectRequest request;

        public UploadResultRunnable(PutObjectRequest request, boolean success) {
            this.request = request;
            this.success = success;
        }

        @Override
        public void run() {
            // This assumes the file just uploaded is adapter item 0, so every upload in the chain
            // must start from the head of the list.
            if (success) {
                // 上传完毕，更新上传完成的文件进度：移除已上传的文件，add路径到已上传集合中
                activity.uploadedPaths.add(FileUtils.getFileName(request.getUploadFilePath()));
                // 移除已上传的文件
                activity.mediaAdapter.removeData(0);
                // 获取下一个位置的地址
                MultiMediaVo vo = activity.mediaAdapter.getItem(0);
                // A null item (an empty list) and an item whose id is -1 both end the chain. For
                // example, with two media items followed by a -1 entry, two successes remove both
                // media items, item 0 becomes the -1 entry, and the feedback is submitted.
                if (vo != null && vo.getId() != -1) {
                    activity.uploadPicture(vo.getMediaPath());
                    return;
                }
                // 上传完毕，关闭进度窗口，并提交异常反馈数据
                activity.dismissProgressDialog();
                // The dialog is closed first, and the feedback is sent only after every upload has
                // succeeded.
                activity.submitFeedback();
            } else {
                activity.showToast("上传失败！");
                activity.dismissProgressDialog();
            }
        }
    }
}
