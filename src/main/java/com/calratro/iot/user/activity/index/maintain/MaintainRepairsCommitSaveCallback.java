/*
 * Reports the outcome of saving a repair submission. Any code other than CODE_CREATED shows a
 * failure toast and keeps the screen open, while success shows a toast and finishes the activity.
 * onFinished closes the progress dialog.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class MaintainRepairsCommitSaveCallback implements TaskCallback {

    private final MaintainRepairsCommitActivity activity;

    MaintainRepairsCommitSaveCallback(MaintainRepairsCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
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

}
