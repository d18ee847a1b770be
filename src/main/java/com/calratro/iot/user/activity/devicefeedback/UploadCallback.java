/*
 * Drives one-at-a-time media uploads to Alibaba OSS for the feedback screen. Each finished
 * PutObject request, whether it succeeded or failed, is handed to the UI thread as an
 * UploadResultTask. On success the file name joins uploadedUrls, the head item is removed from
 * mediaAdapter, and the next item is uploaded; once only the add placeholder or nothing is left,
 * the progress dialog closes and submitRecord runs. A failure shows a toast and closes the dialog,
 * ending the chain.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.PathUtil;

class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final DeviceFeedbackUploadActivity activity;

    UploadCallback(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        this.onUploadSuccess(request, result);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException e, ServiceException se) {
        this.onUploadFailure(request, e, se);
    }

    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        // Adapter and dialog changes are posted with runOnUiThread because this callback may
        // arrive on a worker thread.
        activity.runOnUiThread(new UploadResultTask(request, true));
    }

    public void onUploadFailure(final PutObjectRequest request, ClientException e, ServiceException se) {
        if (e != null) {
            e.printStackTrace();
        }
        if (se != null) {
            Log.e("ErrorCode", se.getErrorCode());
            Log.e("RequestId", se.getRequestId());
            Log.e("HostId", se.getHostId());
            Log.e("RawMessage", se.getRawMessage());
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
                // Only the file name taken from the local upload path is recorded, not the full
                // path.
                activity.uploadedUrls.add(PathUtil.getFileName(request.getUploadFilePath()));
                // The head item is taken to be the file just uploaded, so uploads must start in
                // adapter order, one at a time.
                activity.mediaAdapter.removeData(0);
                MultiMediaVo vo = activity.mediaAdapter.getItem(0);
                // the "add" placeholder (id -1) means every media file has been uploaded
                if (vo == null || vo.getId() == -1) {
                    activity.dismissProgressDialog();
                    activity.submitRecord();
                } else {
                    activity.uploadMedia(vo.getMediaPath());
                }
            } else {
                // Names already added to uploadedUrls and the items still in the adapter stay as
                // they are.
                activity.showToast("上传失败！");
                activity.dismissProgressDialog();
            }
        }
    }
}
