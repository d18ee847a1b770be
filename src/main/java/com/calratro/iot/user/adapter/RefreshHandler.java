/*
 * Redraws the RealTimeMonitorAdapter on this handler's looper thread whenever any message arrives,
 * which is how requestRefresh works.
 */
package com.calratro.iot.user.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final RealTimeMonitorAdapter adapter;

    RefreshHandler(RealTimeMonitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        this.adapter.notifyDataSetChanged();
        super.handleMessage(message);
    }
}
