/*
 * Bridges the swipe helper's refresh callback to MyUnsubscribeActivity.onRefresh, so the reload
 * logic stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class UnsubscribeRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener{
    final MyUnsubscribeActivity activity;
    UnsubscribeRefreshListener(MyUnsubscribeActivity activity){this.activity = activity;}
    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
