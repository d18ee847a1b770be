/*
 * Connects the pull gesture of a SwipeRefreshLayout to the air switch config activity. The
 * listener keeps no state beyond the activity it was built with.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.support.v4.widget.SwipeRefreshLayout;

class ConfigRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AirSwitchConfigActivity activity;

    ConfigRefreshListener(AirSwitchConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through refreshIfIdle instead of reloading directly.
        activity.refreshIfIdle();
    }
}
