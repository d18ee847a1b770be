/*
 * Handler that calls notifyDataSetChanged on its adapter for every message it receives, on the
 * looper it was created with.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final RealTimeMonitorAdapter adapter;

    RefreshHandler(final RealTimeMonitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
