/*
 * Forwards the swipe-refresh helper's pull-to-refresh callback to the activity's onRefresh, the
 * same method the filter menu calls when it reloads.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final RealTimeMonitorActivity activity;

    RefreshListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
