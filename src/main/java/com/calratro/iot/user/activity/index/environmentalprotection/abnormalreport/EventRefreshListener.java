/*
 * Forwards the swipe helper's onfresh callback to EventActivity.onRefresh, the same entry point a
 * pull on the swipe layout uses.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class EventRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final EventActivity activity;

    EventRefreshListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
