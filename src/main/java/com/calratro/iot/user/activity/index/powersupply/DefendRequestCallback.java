/*
 * Handles the result of a defend request. It shows the server message whatever the result code is,
 * then refreshes the activity's data. On finish it closes the password dialog if one exists.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.vo.ResData;

class DefendRequestCallback implements TaskCallback {

    final ElecDefendActivity activity;
    DefendRequestCallback(ElecDefendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData res) {
        activity.showToast(res.getMessage());
        activity.onRefresh();
    }

    @Override
    public void onFinished() {
        // The null check covers the case where no password dialog has been created yet.
        if (activity.passwordDialog != null) {
            activity.passwordDialog.dismiss();
        }
    }
}
