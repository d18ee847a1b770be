/*
 * Handles the save result: only CODE_CREATED counts as success and closes the activity, any other
 * code leaves it open with a failure toast, and onFinished dismisses the progress dialog in either
 * case.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class BleSaveCallback implements TaskCallback {

    final BlePatrolInputActivity activity;

    BleSaveCallback(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData data) {
        if (data.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast("保存失败！");
        } else {
            activity.showToast("成功保存！");
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }

};
