/*
 * Forwards the helper's refresh callback to onRefresh, the same path a swipe takes.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RowMouthRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final RowMouthListActivity activity;

    RowMouthRefreshListener(RowMouthListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
