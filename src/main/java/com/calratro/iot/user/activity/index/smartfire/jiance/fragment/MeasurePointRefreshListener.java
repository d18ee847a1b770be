/*
 * Forwards a swipe-to-refresh gesture on the measure point list straight to the fragment's
 * onRefresh.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class MeasurePointRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_MeasurePointCardView measurePointCardView;

    MeasurePointRefreshListener(Fragment_MeasurePointCardView measurePointCardView){
        this.measurePointCardView=measurePointCardView;
    }

    @Override
    public void onfresh() {
        //刷新
        measurePointCardView.onRefresh();
    }
}
