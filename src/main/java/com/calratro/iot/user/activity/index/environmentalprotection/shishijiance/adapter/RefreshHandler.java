/*
 * Handler that calls notifyDataSetChanged on its MonitorPointAdapter for each message, on the
 * thread whose Looper it was created with.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final MonitorPointAdapter adapter;

    RefreshHandler(MonitorPointAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
