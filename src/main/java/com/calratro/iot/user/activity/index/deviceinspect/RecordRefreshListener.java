/*
 * Forwards each pull-to-refresh event to RiskCheckRecordActivity.onRefresh, holding no state
 * besides the activity.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

class RecordRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final RiskCheckRecordActivity activity;

    RecordRefreshListener(RiskCheckRecordActivity activity) {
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
