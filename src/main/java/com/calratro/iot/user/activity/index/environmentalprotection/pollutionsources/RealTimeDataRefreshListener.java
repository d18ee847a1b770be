/*
 * Implements n.a_2 so that each onfresh call runs the held RealTimeDataActivity's onRefresh, which
 * keeps refresh handling in the activity.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import com.chanven.lib.cptr.loadmore.n;

class RealTimeDataRefreshListener implements n.a_2 {

    final RealTimeDataActivity activity;

    RealTimeDataRefreshListener(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }

}
