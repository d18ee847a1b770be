/*
 * Handles control buttons on measure point rows of the real-time monitor list. Key "5" first asks
 * for a password through the monitor's dialog; every other key goes straight to switchControl with
 * a null second argument.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.adapter.RealTimeMonitorAdapter;
import com.calratro.iot.user.vo.MeasurePointVO;

/**
 * 监测点操作点击事件
 */
class MeasurePointActionListener implements RealTimeMonitorAdapter.OnPointControlListener {
    final Fragment_RealTimeMonitor monitor;

    MeasurePointActionListener(Fragment_RealTimeMonitor fragment_realTimeMonitor) {
        monitor = fragment_realTimeMonitor;
    }

    @Override
    public void onPointControl(View view, MeasurePointVO measurePointVO, String key) {
        if ("5".equals(key)) {
            monitor.showPasswordDialog(measurePointVO);
        } else {
            monitor.switchControl(measurePointVO, null, key);
        }
    }
}
