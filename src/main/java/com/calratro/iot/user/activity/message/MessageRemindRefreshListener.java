/*
 * Bridges the swipe helper's refresh callback to MessageRemindActivity.onRefresh, so the reload
 * logic stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class MessageRemindRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener{
    final MessageRemindActivity activity;
    MessageRemindRefreshListener(MessageRemindActivity activity){this.activity = activity;}
    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
