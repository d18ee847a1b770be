/*
 * Routes the helper's swipe-refresh event to the activity's onRefresh, so it loads exactly like
 * the swipe layout's own refresh.
 */
package com.calratro.iot.user.activity.index.smartfire.commonsenses;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final CommonSensesListActivity activity;

    RefreshListener(CommonSensesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
