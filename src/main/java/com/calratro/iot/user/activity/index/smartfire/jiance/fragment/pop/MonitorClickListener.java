/*
 * Passes the clicked view to the fragment's showFilterPopup, so the popup is opened for whichever
 * view carries this listener.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.view.View;

class MonitorClickListener implements android.view.View.OnClickListener {
    final Fragment_ReaOneMonitor monitor;

    MonitorClickListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onClick(View view) {
        monitor.showFilterPopup(view);
    }
}
