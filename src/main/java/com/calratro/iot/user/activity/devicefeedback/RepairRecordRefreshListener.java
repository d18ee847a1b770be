/*
 * Forwards the swipe-to-refresh gesture to the repair record screen's onRefresh, the same reload
 * StatusFilterCallback triggers after a status choice.
 */
package com.calratro.iot.user.activity.devicefeedback;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RepairRecordRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final DeviceRepairRecordActivity activity;

    RepairRecordRefreshListener(DeviceRepairRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
