/*
 * Sends the swipe helper's onfresh callback to Fragment_Facilities.onRefresh, so this path also
 * ends in loadData(REFRESH).
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class FacilitiesRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_Facilities facilities;

    FacilitiesRefreshListener(Fragment_Facilities facilities) {
        this.facilities = facilities;
    }

    @Override
    public void onfresh() {
        facilities.onRefresh();
    }
}
