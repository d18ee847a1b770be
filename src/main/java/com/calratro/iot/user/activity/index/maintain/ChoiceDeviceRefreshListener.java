/*
 * Forwards the swipe-to-refresh gesture from SwipeRefreshHelper to the device chooser's onRefresh
 * method, keeping no state of its own.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 下拉刷新监听器
 */
class ChoiceDeviceRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final ChoiceDeviceListActivity activity;

    ChoiceDeviceRefreshListener(ChoiceDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
