/*
 * Passes the pull-to-refresh gesture from SwipeRefreshHelper straight to the devices list's
 * onRefresh, holding no state itself.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class DevicesListRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final DevicesListActivity activity;

    DevicesListRefreshListener(DevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
