package com.calratro.iot.user.activity.index.supplydistribution;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Load-more goes through loadDevices rather than a direct request.
 */
class LoadMoreListener implements OnLoadMoreListener {
    final RealTimeMonitorActivity activity;

    LoadMoreListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadDevices();
    }
}
