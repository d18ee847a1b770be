/*
 * Passes the swipe-to-refresh helper's onfresh callback straight to IndexPlaceActivity.onRefresh,
 * which holds the reload logic.
 */
package com.calratro.iot.user.activity.index;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/** 刷新数据 */
class IndexPlaceRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final IndexPlaceActivity activity;

    IndexPlaceRefreshListener(IndexPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
