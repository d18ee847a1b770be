/*
 * Implements n.a_2 so that each onfresh call runs the held FacilitiesInfoActivity's onRefresh,
 * which keeps refresh handling in the activity.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import com.chanven.lib.cptr.loadmore.n;

class FacilitiesRefreshListener implements n.a_2 {

    final FacilitiesInfoActivity activity;

    FacilitiesRefreshListener(FacilitiesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }

}
