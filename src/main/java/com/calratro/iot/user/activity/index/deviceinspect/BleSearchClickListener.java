package com.calratro.iot.user.activity.index.deviceinspect;

import android.view.View;

/**
 * The search button starts Bluetooth, asking for the location permission first where needed.
 */
class BleSearchClickListener implements View.OnClickListener {

    final BlePatrolInputActivity activity;

    BleSearchClickListener(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startBluetooth();
    }

};
