/*
 * Forwards the swipe-refresh helper's onfresh callback to CheckRecordValueActivity, so a pull-down
 * on the check-value list runs the activity's own onRefresh.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 检查记录数值：刷新
 */
class CheckValueRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final CheckRecordValueActivity activity;

    CheckValueRefreshListener(CheckRecordValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
