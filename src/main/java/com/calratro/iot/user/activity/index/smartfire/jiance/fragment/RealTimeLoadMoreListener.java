/*
 * Asks the real-time monitor to load more devices when its list's load-more footer fires. The call
 * passes no load mode, unlike the other lists in this package.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * 列表加载更多
 */
class RealTimeLoadMoreListener implements OnLoadMoreListener {
    final Fragment_RealTimeMonitor monitor;

    RealTimeLoadMoreListener(Fragment_RealTimeMonitor fragment_realTimeMonitor) {
        monitor = fragment_realTimeMonitor;
    }

    @Override
    public void loadMore() {
        monitor.loadDevices();
    }
}
