/*
 * On load-more it moves the activity's adapter to the next page with nextPage() and then calls
 * queryData(0), whereas a device tap calls queryData(1).
 */
package com.calratro.iot.user.activity.index.monitor;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Asks for the next page of devices.
 */
class DeviceLoadMoreListener implements OnLoadMoreListener {

    final LoadMonitorActivity activity;

    DeviceLoadMoreListener(LoadMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.adapter.nextPage();
        activity.queryData(0);
    }
}
