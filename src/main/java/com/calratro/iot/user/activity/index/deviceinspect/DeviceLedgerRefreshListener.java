/*
 * Forwards a swipe-to-refresh gesture to the ledger activity's onRefresh, leaving all reload logic
 * in the activity.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 刷新监听器
 */
class DeviceLedgerRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final DeviceLedgerActivity activity;

    DeviceLedgerRefreshListener(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
