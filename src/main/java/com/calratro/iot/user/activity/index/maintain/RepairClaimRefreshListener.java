/*
 * Passes the pull-to-refresh gesture from SwipeRefreshHelper to the repair claim activity's
 * onRefresh, with no state of its own.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 下拉刷新
 */
class RepairClaimRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final DeviceRepairClaimActivity activity;

    RepairClaimRefreshListener(DeviceRepairClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
