package com.calratro.iot.user.activity.devicefeedback;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

/**
 * Shows how far the running upload has got, in the progress dialog.
 */
public class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final BaseCompatActivity activity;

    public UploadProgressCallback(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // An unknown or zero total gives no percentage and would divide by zero.
        if (totalSize <= 0) {
            return;
        }
        // Multiplies before dividing so the long arithmetic keeps precision: 512 of 2048 bytes
        // gives 25.
        final int percent = (int) (currentSize * 100 / totalSize);
        // OSS reports from its own thread; the dialog is changed on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateProgress("正在上传，请稍候... " + percent + "%");
            }
        });
    }
}
