/*
 * Adapts the refresh library's load-more callback to the activity. It keeps no paging state, so
 * each call does exactly what loadStatistics does at that moment.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * 加载更多监听实现
 *
 */
class ElectricalParametersLoadMoreListener implements OnLoadMoreListener{

    final ElectricalParametersActivity activity;

    ElectricalParametersLoadMoreListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more is routed through the activity's loadStatistics.
     */
    @Override
    public void loadMore() {
        activity.loadStatistics();
    }
}
