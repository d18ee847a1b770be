/*
 * Routes a control click on a measure point. The property value "5" opens showPointDialog for that
 * point; every other value goes straight to sendSwitchControl with a null second argument.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.view.View;

import com.calratro.iot.user.adapter.RealTimeMonitorAdapter2;
import com.calratro.iot.user.vo.MeasurePointVO;

class MeasurePointClickListener implements RealTimeMonitorAdapter2.ControlListener {
    final Fragment_ReaOneMonitor monitor;

    MeasurePointClickListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onControlClick(View view, MeasurePointVO point, String propVal) {
        if ("5".equals(propVal)) {
            monitor.showPointDialog(point);
        } else {
            monitor.sendSwitchControl(point, null, propVal);
        }
    }
}
