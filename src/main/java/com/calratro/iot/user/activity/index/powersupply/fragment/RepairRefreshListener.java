/*
 * Passes the swipe-to-refresh callback onfresh straight to the repair detail fragment's onRefresh.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RepairRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final ElecRepairDetailChildFragment fragment;

    RepairRefreshListener(ElecRepairDetailChildFragment fragment) {this.fragment = fragment;}
    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
