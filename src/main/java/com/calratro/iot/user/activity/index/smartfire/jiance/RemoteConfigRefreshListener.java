/*
 * Forwards the pull-to-refresh callback from the swipe helper straight to
 * RemoteConfigActivity.onRefresh and does no other work.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper.OnSwipeRefreshListener;

class RemoteConfigRefreshListener implements OnSwipeRefreshListener {

    final RemoteConfigActivity activity;

    RemoteConfigRefreshListener(RemoteConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }

}
