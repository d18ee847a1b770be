/*
 * Receives OSS upload outcomes for AbnormalReportActivity's media and drives the files one after
 * another. Both outcomes are posted to the UI thread as an UploadResultTask, which on success
 * records the file name, drops item 0 from mediaAdapter and either uploads the new item 0 or, once
 * item 0 is null or the id -1 item, calls saveReport. On failure it toasts, hides the loading
 * dialog and the chain stops.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.FileUtils;

class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final AbnormalReportActivity activity;

    UploadCallback(AbnormalReportActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        onUploadFailure(request, clientException, serviceException);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        onUploadSuccess(request, result);
    }


    // 上传结果回调
    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        // The adapter, dialogs and activity state are touched only inside UploadResultTask, which
        // runs on the UI thread.
        activity.runOnUiThread(new UploadResultTask(request, true));
    }

    /**
     * Either exception may be null; each one present is logged before the failure is handed to the
     * UI thread.
     */
    public void onUploadFailure(PutObjectRequest request, ClientException clientExcepion,
                                ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }

        activity.runOnUiThread(new UploadResultTask(request, false));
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
                // Example: with items [photoA, photoB, add], a success for photoA leaves [photoB,
                // add] and starts photoB; a success for photoB leaves [add], whose id -1 ends the
                // chain with saveReport.
                activity.uploadedFileNames.add(FileUtils.getFileName(request.getUploadFilePath()));
                // 上传成功后删除媒体图片
                activity.mediaAdapter.removeData(0);
                MultiMediaVo vo = (MultiMediaVo) activity.mediaAdapter.getItem(0);
                if (vo == null || vo.getId() == -1) {
                    activity.dismissLoadingDialog();
                    // 已经上传完所有的文件，请求接口保存
                    activity.saveReport();
                } else {
                    activity.uploadFile(vo.getMediaPath());
                }

            } else {
                // Names already added to uploadedFileNames and items already removed stay as they
                // are after a failure.
                activity.showToast("上传失败！");
                activity.dismissLoadingDialog();
            }
        }
    }
}
