/*
 * Forwards the swipe-refresh helper's onfresh callback to CheckRecordActivity, so a pull-down on
 * the inspection list runs the activity's own onRefresh.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 巡检记录：刷新
 */
class CheckRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final CheckRecordActivity activity;

    CheckRefreshListener(CheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
