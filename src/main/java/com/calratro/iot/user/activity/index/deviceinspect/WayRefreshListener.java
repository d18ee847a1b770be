/*
 * Forwards each pull-to-refresh event to RiskCheckWayActivity.onRefresh.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

class WayRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final RiskCheckWayActivity activity;

    WayRefreshListener(RiskCheckWayActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onfresh() {
        activity.onRefresh();
    }

};
