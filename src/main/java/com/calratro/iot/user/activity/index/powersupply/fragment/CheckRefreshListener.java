/*
 * Passes the swipe-to-refresh callback onfresh straight to the check detail fragment's onRefresh.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class CheckRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final ElecCheckDetailChildFragment fragment;

    CheckRefreshListener(ElecCheckDetailChildFragment fragment) {this.fragment = fragment;}
    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
