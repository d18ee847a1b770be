/*
 * Routes a pull-to-refresh gesture on the real-time monitor's expandable list to the monitor's
 * onRefresh; the library names this callback onfresh.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 展开列表刷新事件
 */
class RealTimeRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_RealTimeMonitor monitor;

    RealTimeRefreshListener(Fragment_RealTimeMonitor fragment_realTimeMonitor) {
        monitor = fragment_realTimeMonitor;
    }

    @Override
    public void onfresh() {
        monitor.onRefresh();
    }
}
