package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Loading more only calls loadDevices; pageIndex decides which page is fetched.
 */
class LoadMoreListener implements OnLoadMoreListener {
    final Fragment_ReaOneMonitor monitor;

    LoadMoreListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void loadMore() {
        monitor.loadDevices();
    }
}
