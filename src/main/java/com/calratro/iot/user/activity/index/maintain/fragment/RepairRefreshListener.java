/*
 * Passes the helper's onfresh callback to Fragment_Maintain_Todo_Repair's onRefresh, which reloads
 * the first page of repairs.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RepairRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_Maintain_Todo_Repair repairFragment;

    RepairRefreshListener(Fragment_Maintain_Todo_Repair fragmentMaintainTodoRepair) {
        this.repairFragment = fragmentMaintainTodoRepair;
    }
    @Override
    public void onfresh() {
        repairFragment.onRefresh();
    }
}
