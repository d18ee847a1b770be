/*
 * Handles the server reply to a check made before a timing task is saved. A created code whose
 * parsed ValidateVo reports success goes on to saveTask. Any other outcome puts a message in the
 * activity's second progress dialog, and the progress dialog is dismissed once the call finishes.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.ValidateVo;

class AddTaskCallback implements TaskCallback {
    final AddTimingTaskActivity activity;

    AddTaskCallback(AddTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        switch (resData.getCode()) {
            case ErrorCodes.CODE_CREATED:
                ValidateVo validateVo = activity.parseJson(resData.getData(), ValidateVo.class);
                // A true isCode() is the only path to saveTask, so a failed check keeps the user
                // on the page with the server's message.
                if (validateVo.isCode()) {
                    activity.saveTask();
                } else {
                    activity.progressDialog2.setMessage(validateVo.getMessage());
                    activity.progressDialog2.show();
                }
                break;
            // Any other code shows the reply's own message, since there is no body to parse.
            default:
                activity.progressDialog2.setMessage(resData.getMessage());
                activity.progressDialog2.show();
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
