/*
 * Handler that answers every message sent to it by calling notifyDataSetChanged on its adapter, on
 * the Looper it was created on.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final PowerSupplyExpandableAdapter adapter;

    RefreshHandler(PowerSupplyExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
