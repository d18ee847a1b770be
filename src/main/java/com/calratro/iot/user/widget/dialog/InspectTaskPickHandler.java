/*
 * Records the task picked in a patrol task selection dialog on the owning inspect dialog and shows
 * its plan name.
 */
package com.calratro.iot.user.widget.dialog;

import com.calratro.iot.user.vo.PatrolTaskRecordVO;

/** 巡检任务选择处理器 */
class InspectTaskPickHandler implements PatrolTaskSelectDialog.TaskSelectListener {
    final DeviceInspectDialog dialog;

    InspectTaskPickHandler(DeviceInspectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTaskSelected(PatrolTaskRecordVO task, int position) {
        dialog.selectedTask = task;
        // The task is stored even when the view is null.
        if (dialog.taskView != null)
            dialog.taskView.setText(task.getPlanName());
    }
}
