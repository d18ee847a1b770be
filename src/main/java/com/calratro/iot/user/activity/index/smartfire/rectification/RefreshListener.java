/*
 * Forwards the refresh helper's onfresh callback to the notices list activity's onRefresh; that
 * activity is its only state.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * @ClassName RefreshListener
 * 功能描述 刷新监听
 */
class RefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final RectificationNoticesListActivity activity;

    RefreshListener(RectificationNoticesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
