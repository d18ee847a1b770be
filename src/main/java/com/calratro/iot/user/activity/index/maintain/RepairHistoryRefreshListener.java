/*
 * Forwards the swipe helper's onfresh event to RepairHistoryActivity.onRefresh, so pull-to-refresh
 * uses one path.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RepairHistoryRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    
    private final RepairHistoryActivity activity;

    RepairHistoryRefreshListener(RepairHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        this.activity.onRefresh();
    }

}
