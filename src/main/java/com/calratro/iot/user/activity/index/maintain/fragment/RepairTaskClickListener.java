/*
 * Click handler bound to one repair record when it is built; a click dismisses the
 * FragmentMaintainRepairTask dialog first and then hands that record to handleRepairTask.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import android.view.View;

import com.calratro.iot.user.vo.DeviceRepairVO;

class RepairTaskClickListener implements View.OnClickListener {

    final FragmentMaintainRepairTask task;
    final DeviceRepairVO repair;

    RepairTaskClickListener(FragmentMaintainRepairTask task, DeviceRepairVO repair) {
        this.task = task;
        this.repair = repair;
    }

    @Override
    public void onClick(View v) {
        task.dismissDialog();
        task.handleRepairTask(repair);
    }
}
