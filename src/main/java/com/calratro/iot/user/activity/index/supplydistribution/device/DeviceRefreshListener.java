/*
 * Forwards pull-to-refresh from the swipe-refresh helper to the fragment's onRefresh, the same
 * REFRESH path the fragment's own SwipeRefreshLayout listener takes.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class DeviceRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_Device_List listFragment;

    DeviceRefreshListener(Fragment_Device_List listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onfresh() {
        listFragment.onRefresh();
    }
}
