/*
 * Reports the outcome of sending a patrol record: the server's message on failure, or a fixed
 * success toast otherwise. In either case the progress dialog is closed once the task ends.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * The patrol record was sent: the user is told how it went.
 */
class NFCInspectSaveCallback implements TaskCallback {

    final NFCInspectActivity activity;

    NFCInspectSaveCallback(NFCInspectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        activity.showToast("提交成功！");
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
