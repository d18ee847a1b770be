/*
 * Handles the outcome of saving rectification feedback. onFinished dismisses the progress dialog.
 * onResult toasts the server's message on failure; on CODE_CREATED it toasts success, sets
 * RESULT_OK and closes the activity.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.app.Activity;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * @ClassName FeedbackSaveCallback
 * 功能描述 保存回调
 */
class FeedbackSaveCallback implements TaskCallback {
    final RectificationFeedbackActivity activity;
    FeedbackSaveCallback(RectificationFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        activity.showToast("保存成功！");
        // The result is set before finish so the screen that started this one for a result
        // receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
