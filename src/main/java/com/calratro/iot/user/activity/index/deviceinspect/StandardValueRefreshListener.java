/*
 * Forwards each pull-to-refresh event to RiskCheckStandardValueActivity.onRefresh, holding no
 * state besides the activity.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

class StandardValueRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final RiskCheckStandardValueActivity activity;

    StandardValueRefreshListener(RiskCheckStandardValueActivity activity) {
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
