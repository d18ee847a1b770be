/*
 * Turns the load-more footer's callback into a LOADMORE load on Fragment_Inspection_Plan, reaching
 * the private loadData through requestLoad.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class PlanLoadMoreListener implements OnLoadMoreListener {

    final Fragment_Inspection_Plan plan;

    PlanLoadMoreListener(Fragment_Inspection_Plan plan) {
        this.plan = plan;
    }

    @Override
    public void loadMore() {
        Fragment_Inspection_Plan.requestLoad(plan, LoadDataType.LOADMORE);
    }
}
