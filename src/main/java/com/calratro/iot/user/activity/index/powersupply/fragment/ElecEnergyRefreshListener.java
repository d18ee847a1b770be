/*
 * Passes the swipe helper's onfresh callback to the energy statistics fragment's onRefresh, so a
 * pull gesture and the filter share one reload path.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class ElecEnergyRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyRefreshListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
