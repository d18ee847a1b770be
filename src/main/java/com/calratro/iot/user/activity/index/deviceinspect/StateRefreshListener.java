/*
 * Forwards each pull-to-refresh event to RiskCheckStateActivity.onRefresh, holding no state
 * besides the activity.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

class StateRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final RiskCheckStateActivity activity;

    StateRefreshListener(RiskCheckStateActivity activity) {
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
