/*
 * Forwards a swipe-to-refresh gesture on the recycle card list straight to the fragment's
 * onRefresh.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class McRecycleRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_MPRecycleCardView mcRecycleCardView;

    McRecycleRefreshListener(Fragment_MPRecycleCardView mcRecycleCardView){
        this.mcRecycleCardView=mcRecycleCardView;
    }

    @Override
    public void onfresh() {
        //刷新
        mcRecycleCardView.onRefresh();
    }
}
