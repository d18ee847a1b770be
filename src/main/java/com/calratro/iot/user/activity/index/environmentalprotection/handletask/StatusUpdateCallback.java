/*
 * Passes the state picked in the TaskStateDialog to TaskDivisionInfoActivity.submitState, which
 * sends it to the server and closes the detail screen on success.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask;

import com.calratro.iot.user.activity.message.dialog.TaskStateDialog;

class StatusUpdateCallback implements TaskStateDialog.StateSelectListener {
    
    final TaskDivisionInfoActivity activity;

    StatusUpdateCallback(TaskDivisionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateSelected(String state) {
        this.activity.submitState(state);

    }
}
