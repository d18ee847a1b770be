/*
 * Flips the config activity's switchState between 0 and 1 on each click and swaps the lock icon to
 * match. Nothing is sent from here.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.view.View;

import com.calratro.iot.user.R;

class SwitchToggleListener implements View.OnClickListener {
    final AirSwitchConfigActivity activity;

    SwitchToggleListener(AirSwitchConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 0 counts as on, so it becomes 0 on the next click.
        if (activity.switchState == 0) {
            activity.switchState = 1;
            activity.lockIcon.setImageResource(R.drawable.icon_kai);
        } else {
            activity.switchState = 0;
            activity.lockIcon.setImageResource(R.drawable.icon_guan);
        }
    }
}
