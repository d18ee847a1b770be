/*
 * Bridges the swipe helper's refresh callback to CommonMessageActivity.onRefresh, so the reload
 * logic stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class CommonRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener{
    final CommonMessageActivity activity;
    CommonRefreshListener(CommonMessageActivity activity){this.activity = activity;}
    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
