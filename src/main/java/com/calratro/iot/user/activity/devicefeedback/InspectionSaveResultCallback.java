/*
 * Handles the batch of responses from saving several inspection items for
 * DeviceFeedbackUploadActivity. Only onResults acts. It walks the array and toasts the server's
 * message on a code other than CODE_CREATED, or a generic failure when the data is not "true". If
 * every response passes, it toasts success and finishes the activity. onFinished dismisses the
 * progress dialog in every case.
 */
package com.calratro.iot.user.activity.devicefeedback;

import com.calratro.iot.user.net.callback.ResultCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * Checks every save response in order and stops at the first failure, so the activity closes only
 * when all of them succeed.
 */
class InspectionSaveResultCallback implements ResultCallback {

    final DeviceFeedbackUploadActivity activity;

    InspectionSaveResultCallback(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(ResData result) {
    }

    @Override
    public void onResults(ResData[] results) {
        // An empty array never enters the loop, so it still counts as success and closes the
        // screen.
        for (int i = 0; i < results.length; i++) {
            // Only code 201 counts as success; any other code shows the server's message and
            // leaves the screen open.
            if (results[i].getCode() != ErrorCodes.CODE_CREATED) {
                activity.showToast(results[i].getMessage());
                return;
            }
            // The data is compared to the literal string "true"; a null data value would throw
            // here.
            if (!results[i].getData().equals("true")) {
                activity.showToast("保存失败！");
                return;
            }
        }
        activity.showToast("成功保存！");
        activity.finish();
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
