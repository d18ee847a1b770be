/*
 * Passes the swipe helper's refresh event on to RiskCheckFragment.onRefresh, which asks loadData
 * for the first page again.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RiskCheckRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final RiskCheckFragment fragment;

    RiskCheckRefreshListener(RiskCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
