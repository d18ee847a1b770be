/*
 * Handles the reply to the check made before a timing task is updated. A created code whose parsed
 * ValidateVo reports success goes on to queryTask. Any other outcome shows a message in the second
 * progress dialog, and the progress dialog is dismissed when the call ends.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.ValidateVo;

class UpdateTaskCallback implements TaskCallback {
    final AddTimingTaskActivity activity;

    UpdateTaskCallback(AddTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        switch (resData.getCode()) {
            case ErrorCodes.CODE_CREATED:
                ValidateVo validateVo = activity.parseJson(resData.getData(), ValidateVo.class);
                // A true isCode() is the only path to queryTask, and a failed check shows the
                // message it carries.
                if (validateVo.isCode()) {
                    activity.queryTask();
                } else {
                    activity.progressDialog2.setMessage(validateVo.getMessage());
                    activity.progressDialog2.show();
                }
                break;
            // Non-created codes show the reply's message as it stands.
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
