package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * 请求结果回调
 */
class ResultCallback implements TaskCallback {

    final BasicInfoActivity activity;

    ResultCallback(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        // On success the message is shown and the screen closes. On failure the screen stays open
        // so the user can retry.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            activity.finish();
        } else {
            activity.showToast(resData.getMessage());
        }
    }

    @Override
    public void onFinished() {

    }
}
