/*
 * Handles the end of each OSS PutObject upload for a repair submission and chains the media files
 * one at a time. Both SDK callbacks post an UploadResultTask through runOnUiThread, because the
 * SDK may call back off the main thread and the adapter and dialog must be changed on it. A
 * success records the file name, drops the head of the media adapter and uploads the next item.
 * When none is left, submitRepair runs. A failure shows a toast and closes the dialog with no
 * retry.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.FileUtils;

class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    
    private final MaintainRepairsCommitActivity activity;
    
    OssUploadCallback(MaintainRepairsCommitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        onUploadSuccess(request, result);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException,
            ServiceException serviceException) {
        onUploadFailure(request, clientException, serviceException);
    }

    /**
     * 上传成功回调
     * */
    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        activity.runOnUiThread(this.new UploadResultTask(request, true));
    }

    /**
     * 上传失败回调
     * */
    public void onUploadFailure(PutObjectRequest request, ClientException clientException,
            ServiceException serviceException) {
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        // Service details are only logged; the user sees the same generic failure toast either
        // way.
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }

        activity.runOnUiThread(this.new UploadResultTask(request, false));
    }
    
    class UploadResultTask implements Runnable {
        PutObjectRequest request;
        boolean success;

        public UploadResultTask(PutObjectRequest request, boolean success) {
            this.request = request;
            this.success = success;
        }

        @Override
        public void run() {
            if (success) {
                // Only the file name from the local upload path is kept, not a remote URL.
                activity.uploadedUrls.add(FileUtils.getFileName(request.getUploadFilePath()));
                // Removing index 0 advances the queue, which assumes item 0 is the file just sent.
                // For example, [a, b, add tile] uploads a, then b, then sees the add tile and
                // submits.
                activity.mediaAdapter.removeData(0);
                MultiMediaVo nextMediaItem = (MultiMediaVo) activity.mediaAdapter.getItem(0);
                // A null head means the list is empty, and id -1 marks the add-new tile, so either
                // one means every real media item is done.
                if (nextMediaItem == null || nextMediaItem.getId() == -1) {
                    //上传完成，提交维修表单
                    activity.dismissProgressDialog();
                    activity.submitRepair();
                    return;
                }
                activity.uploadFile(nextMediaItem.getMediaPath());
            } else {
                // The failed item stays at the head and the names in uploadedUrls are kept.
                activity.showToast("上传失败！");
                activity.dismissProgressDialog();
            }
        }
    }

}
