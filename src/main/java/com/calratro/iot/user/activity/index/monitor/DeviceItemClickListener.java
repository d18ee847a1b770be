/*
 * Handles taps in LoadMonitorActivity's device list. It clears isSelect on every device, marks the
 * tapped one, copies its deviceId and deviceName into the activity, redraws the list and calls
 * queryData(1).
 */
package com.calratro.iot.user.activity.index.monitor;

import android.support.v7.widget.RecyclerView;

import com.calratro.iot.user.vo.LoadMonitorDeviceVo;

/**
 * A tapped device becomes the selected one and its load chart is asked for.
 */
class DeviceItemClickListener implements com.chanven.lib.cptr.b.a_2.d {

    final LoadMonitorActivity activity;

    DeviceItemClickListener(LoadMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.chanven.lib.cptr.b.a_2 parent, RecyclerView.ViewHolder vh, int pos) {
        int position = parent.e(pos);
        // An index from parent.e that is outside the adapter's range is ignored, and the selection
        // stays unchanged.
        if (position < 0 || position >= activity.adapter.getItemCount()) {
            return;
        }
        for (LoadMonitorDeviceVo device : activity.adapter.getDatas()) {
            device.isSelect = false;
        }
        LoadMonitorDeviceVo device = activity.adapter.getItem(position);
        device.isSelect = true;
        activity.deviceId = device.deviceId;
        activity.deviceName = device.deviceName;
        parent.notifyDataSetChanged();
        activity.queryData(1);
    }
}
