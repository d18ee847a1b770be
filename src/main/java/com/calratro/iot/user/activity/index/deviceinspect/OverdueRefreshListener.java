/*
 * Forwards each pull-to-refresh event to RiskCheckOverdueActivity.onRefresh, holding no state
 * besides the activity.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

class OverdueRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final RiskCheckOverdueActivity activity;

    OverdueRefreshListener(RiskCheckOverdueActivity activity) {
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
