/*
 * Handles the inspection submit response: CODE_CREATED shows a success toast and finishes the
 * player activity, and any other code shows the server message and keeps the screen open.
 * onFinished closes the progress dialog that submitResult opened, whatever the result.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class SubmitCallback implements TaskCallback {
    final PorotectionShiPinInfoActivity activity;

    SubmitCallback(PorotectionShiPinInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            activity.showToast("提交成功！");
            activity.finish();
        } else {
            activity.showToast(resData.getMessage());
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
