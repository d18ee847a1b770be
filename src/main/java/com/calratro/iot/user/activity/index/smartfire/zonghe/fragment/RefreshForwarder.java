/*
 * Forwards the pull-refresh helper's refresh callback to the fragment's onRefresh, so the helper
 * and the swipe layout reload the same list.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RefreshForwarder implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final Fragment_Process fragment;

    RefreshForwarder(Fragment_Process fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
