/*
 * Forwards the swipe helper's onfresh callback to the fragment's onRefresh, the same reload that
 * the filter and menu listeners start.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_ReaOneMonitor monitor;

    RefreshListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onfresh() {
        monitor.onRefresh();
    }
}
