/*
 * Forwards the swipe-refresh helper's onfresh callback to AlarmRecordActivity, so a pull-down on
 * the alarm list runs the activity's own onRefresh.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 报警记录：刷新
 */
class AlarmRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final AlarmRecordActivity activity;

    AlarmRefreshListener(AlarmRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
