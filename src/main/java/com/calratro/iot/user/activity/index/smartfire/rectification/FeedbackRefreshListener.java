/*
 * Forwards each pull-down refresh callback from SwipeRefreshHelper straight to the feedback
 * activity's onRefresh, through the activity held in a final field.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 下拉刷新事件
 */

class FeedbackRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final RectificationFeedbackActivity feedbackActivity;

    FeedbackRefreshListener(RectificationFeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onfresh() {
        feedbackActivity.onRefresh();
    }
}
