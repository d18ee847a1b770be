/*
 * Makes the tapped device the only highlighted one on the timing task screen, then loads that
 * device's timing tasks.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final AirSwitchTimingTaskActivity activity;

    DeviceItemClickListener(AirSwitchTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null item ends the handler with nothing changed.
        FireFightingDeviceVO deviceVO = activity.deviceAdapter.getItem(position);
        if (deviceVO == null)
            return;

        // position lets DeviceListCallback reselect this device after a reload, and pointId is
        // what TaskItemClickListener hands to the edit page.
        activity.position = position;
        activity.pointId = deviceVO.getId();
        // Every device is cleared first, so only the tapped one stays marked.
        for (int i = 0; i < activity.devices.size(); i++) {
            activity.devices.get(i).setSelect(false);
        }
        deviceVO.setSelect(true);
        activity.devices.set(position, deviceVO);
        activity.deviceAdapter.notifyDataSetChanged();
        // 查询定时任务
        activity.loadTasks(deviceVO.getId());
    }
}
