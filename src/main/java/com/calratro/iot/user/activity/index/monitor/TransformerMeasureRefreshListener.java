/*
 * Links the swipe-refresh helper to TransformerMeasureActivity: each pull-down calls the
 * activity's onRefresh, which does the reload.
 */
package com.calratro.iot.user.activity.index.monitor;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 下拉刷新：从设备列表重新加载
 */
class TransformerMeasureRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final TransformerMeasureActivity activity;

    TransformerMeasureRefreshListener(TransformerMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
