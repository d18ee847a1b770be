package com.calratro.iot.user.activity.index.deviceinspect;

import android.view.View;

/**
 * The search button switches immersive mode on or off.
 */
class BleSearchClickListener implements View.OnClickListener {

    final BlePatrolInputActivity activity;

    BleSearchClickListener(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleImmersiveMode();
    }

};
