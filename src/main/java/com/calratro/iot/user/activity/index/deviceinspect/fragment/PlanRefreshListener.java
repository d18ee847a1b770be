/*
 * Sends the swipe helper's refresh event to Fragment_Inspection_Plan.onRefresh, which loads the
 * first page again.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class PlanRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final Fragment_Inspection_Plan plan;

    PlanRefreshListener(Fragment_Inspection_Plan plan) {
        this.plan = plan;
    }

    @Override
    public void onfresh() {
        plan.onRefresh();
    }
}
