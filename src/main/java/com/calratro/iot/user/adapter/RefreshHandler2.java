/*
 * Handler that calls notifyDataSetChanged on its RealTimeMonitorAdapter2 for each message, so
 * requestRefresh redraws the list on this handler's Looper thread.
 */
package com.calratro.iot.user.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时刷新消防设备测点列表
 */
class RefreshHandler2 extends Handler {
    final RealTimeMonitorAdapter2 adapter;

    RefreshHandler2(RealTimeMonitorAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
