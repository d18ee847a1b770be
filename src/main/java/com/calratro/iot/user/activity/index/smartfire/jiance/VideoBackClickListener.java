/*
 * Makes the player's back button behave like the system back key by calling the activity's
 * onBackPressed, so both run the same handling.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;

// 返回
class VideoBackClickListener implements View.OnClickListener {

    final GSYVideoMonitorActivity activity;

    VideoBackClickListener(GSYVideoMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
