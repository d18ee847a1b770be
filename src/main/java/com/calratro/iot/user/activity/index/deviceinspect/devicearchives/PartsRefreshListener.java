/*
 * Forwards the swipe-refresh helper's onfresh callback to MainPartsListActivity, so a pull-down on
 * the parts list runs the activity's own onRefresh.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 主要部件：刷新
 */
class PartsRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final MainPartsListActivity activity;

    PartsRefreshListener(MainPartsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
