/*
 * Passes the helper's onfresh callback on to FragmentMaintainRepairTask's onRefresh, so a swipe
 * reloads that fragment's list.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RepairTaskRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final FragmentMaintainRepairTask fragment;

    RepairTaskRefreshListener(FragmentMaintainRepairTask fragmentMaintainRepairTask) {
        this.fragment = fragmentMaintainRepairTask;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
