/*
 * Uploads the repair order's media files to Alibaba Cloud OSS one after another, then submits the
 * order. Each OSS completion is wrapped in a runnable and handed to the activity's UI thread with
 * runOnUiThread before it touches views or activity state. On success the upload path is recorded
 * and the first media item is removed from the adapter. The new first item is then uploaded, or,
 * when there is none or its id is -1, the order is submitted. A failure stops the chain.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.FileUtils;

/**
 * 多媒体阿里云OSS上传文件回调
 */
class AddRepairOssUploadCallback implements OSSCompletedCallback {
    final AddRepirOrderActivity activity;

    AddRepairOssUploadCallback(AddRepirOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException,
                          ServiceException serviceException) {
        // The casts assume only put-object requests are sent through this callback.
        uploadFailure((PutObjectRequest) request, clientException, serviceException);

    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        uploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }

    public void uploadSuccess(PutObjectRequest request, PutObjectResult result) {
        activity.runOnUiThread(new UploadResultRunnable(request, true));
    }

    /**
     * Local errors are only printed, and service errors log their code, request id, host id and
     * raw message under separate tags. In every case the same failure runnable follows.
     */
    public void uploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
        activity.runOnUiThread(new UploadResultRunnable(request, false));
    }

    class UploadResultRunnable implements Runnable {
        PutObjectRequest request;
        boolean success;

        public UploadResultRunnable(PutObjectRequest request, boolean success) {
            this.request = request;
            this.success = success;
        }

        @Override
        public void run() {
            if (success) {
                // The order matters: the path is recorded before removeData(0) shifts the next
                // media item to index 0, which getItem(0) then reads.
                activity.uploadPaths.add(FileUtils.getUploadPath(request.getUploadFilePath()));
                activity.mediaAdapter.removeData(0);
                MultiMediaVo vo = (MultiMediaVo) activity.mediaAdapter.getItem(0);
                if (vo == null || vo.getId() == -1) {
                    activity.dismissProgressDialog();
                    //提交订单
                    activity.submitOrder();
                } else {
                    activity.uploadToOSS(vo.getMediaPath());
                }
            } else {
                // The remaining items stay in the adapter and no further upload is started, so no
                // order is submitted.
                activity.showToast("上传失败！");
                activity.dismissProgressDialog();
            }
        }
    }
}
