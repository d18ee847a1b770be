/*
 * Handles the save response for AbnormalReportActivity: only CODE_CREATED counts as success, which
 * toasts, sets RESULT_OK and finishes; anything else toasts the server message and stays open.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.app.Activity;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class SaveCallback implements TaskCallback {
    final AbnormalReportActivity activity;

    SaveCallback(AbnormalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast("保存失败！" + result.getMessage());
        } else {
            activity.showToast("成功保存！");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * The loading dialog is hidden here, not in either branch of onResult.
     */
    @Override
    public void onFinished() {
        activity.dismissLoadingDialog();
    }
}
