/*
 * Forwards the swipe helper's onfresh event to UpkeepCheckRecordActivity.onRefresh, which reloads
 * the first page through loadData(REFRESH).
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class UpkeepCheckRecordRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    
    private final UpkeepCheckRecordActivity activity;
    
    UpkeepCheckRecordRefreshListener(UpkeepCheckRecordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onfresh() {
        this.activity.onRefresh();
    }
}
