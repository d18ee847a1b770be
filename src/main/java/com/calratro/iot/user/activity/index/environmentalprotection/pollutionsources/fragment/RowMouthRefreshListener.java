/*
 * Sends the swipe helper's onfresh callback to Fragment_RowMouth.onRefresh, so this path also ends
 * in loadData(REFRESH).
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RowMouthRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_RowMouth mouth;

    RowMouthRefreshListener(Fragment_RowMouth mouth) {
        this.mouth = mouth;
    }

    @Override
    public void onfresh() {
        mouth.onRefresh();
    }
}
