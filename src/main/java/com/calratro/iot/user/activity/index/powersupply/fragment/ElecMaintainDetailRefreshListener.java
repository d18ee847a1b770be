/*
 * Passes the swipe helper's onfresh callback straight to the maintenance detail child fragment's
 * onRefresh.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class ElecMaintainDetailRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final ElecMaintainDetailChildFragment fragment;

    ElecMaintainDetailRefreshListener(ElecMaintainDetailChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
