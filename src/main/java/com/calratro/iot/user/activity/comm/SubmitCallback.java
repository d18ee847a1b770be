/*
 * Handles a submit reply for EZRealPlayActivity. A 201 reply shows a success toast and closes the
 * activity, and any other code shows the server's message. The progress dialog is dismissed in
 * onFinished.
 */
package com.calratro.iot.user.activity.comm;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.vo.ResData;

import java.net.HttpURLConnection;

class SubmitCallback implements TaskCallback {

    final EZRealPlayActivity activity;

    SubmitCallback(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != HttpURLConnection.HTTP_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        activity.showToast("提交成功！");
        activity.finish();
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }

}
