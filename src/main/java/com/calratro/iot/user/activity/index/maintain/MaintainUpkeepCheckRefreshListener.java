/*
 * Forwards the swipe helper's onfresh event to the activity's onRefresh, so both refresh routes
 * share one code path.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class MaintainUpkeepCheckRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    
    private final MaintainUpkeepCheckActivity activity;

    MaintainUpkeepCheckRefreshListener(MaintainUpkeepCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        this.activity.onRefresh();
    }

}
