/*
 * Forwards the swipe-to-refresh gesture from SwipeRefreshHelper to the activity's onRefresh and
 * keeps no state of its own.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 加载刷新监听实现
 *
 */
class ElectricalParametersRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final ElectricalParametersActivity activity;

    ElectricalParametersRefreshListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }

}
