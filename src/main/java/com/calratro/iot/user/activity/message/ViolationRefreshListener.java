/*
 * Bridges the swipe helper's refresh callback to ViolationActivity.onRefresh, so the reload logic
 * stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class ViolationRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener{
    final ViolationActivity activity;
    ViolationRefreshListener(ViolationActivity activity){this.activity = activity;}
    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
