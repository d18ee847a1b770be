/*
 * Forwards the swipe helper's pull-to-refresh callback, which that library names onfresh, to
 * OneOperationActivity.onRefresh, which the menu listener also calls.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper.OnSwipeRefreshListener;

// 刷新
class OneOperationRefreshListener implements OnSwipeRefreshListener {

    final OneOperationActivity activity;

    OneOperationRefreshListener(OneOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }

}
