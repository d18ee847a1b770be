/*
 * Handles the outcome of a feedback save task for DeviceFeedbackUploadActivity. onResult shows a
 * toast, and on CODE_CREATED it also marks the activity's result as OK and finishes it. onFinished
 * always removes the progress dialog the activity showed before it started the task.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.app.Activity;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class FeedbackSaveResultCallback implements TaskCallback {

    final DeviceFeedbackUploadActivity activity;

    FeedbackSaveResultCallback(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Only code 201 sets RESULT_OK and closes the screen, so the caller can reload. onFinished
     * closes the progress in both cases.
     */
    @Override
    public void onResult(ResData res) {
        if (res.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast("保存失败！");
        } else {
            activity.showToast("成功保存！");
            // The result is set before finish so that it reaches the activity that launched this
            // screen.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
