/*
 * Opens a popup listing seven repair order status labels when the filter view is clicked and hands
 * the choice to StatusFilterCallback, which reaches the activity through this listener.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.view.View;

import com.lxj.xpopup.XPopup;

class StatusFilterClickListener implements View.OnClickListener {

    final DeviceRepairRecordActivity activity;

    StatusFilterClickListener(DeviceRepairRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择状态
        XPopup.get(activity).b("",
                new String[] {"全部", "待派工", "待维修", "维修中", "待审核", "待评价", "已完成"}, new StatusFilterCallback(this)).a();
    }
}
