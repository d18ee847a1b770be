/*
 * Handles the save-opinion task result. A 201 Created response shows a toast, sets RESULT_OK and
 * finishes the activity. Any other code shows a different toast and leaves the screen open.
 * onFinished dismisses the progress dialog.
 */
package com.calratro.iot.user.activity;

import android.app.Activity;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.vo.ResData;

import java.net.HttpURLConnection;

/**
 * 保存意见回调
 *
 */
class SaveOpinionCallback implements TaskCallback {

    final OpinionActivity activity;

    SaveOpinionCallback(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData data) {
        if (data.getCode() == HttpURLConnection.HTTP_CREATED) {
            activity.showToast("\u6210\u529f\u4fdd\u5b58\uff01");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast("\u4fdd\u5b58\u5931\u8d25\uff01");
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
