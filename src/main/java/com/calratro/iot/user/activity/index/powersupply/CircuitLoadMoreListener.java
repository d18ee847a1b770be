/*
 * When the circuit list's adapter asks for more rows, clears the swipe-refresh spinner, keeps
 * load-more enabled, and asks the activity for the next page using the LOADMORE mode.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多时请求数据
 */
class CircuitLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecCircuitActivity activity;

    CircuitLoadMoreListener(ElecCircuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.adapter.setEnableLoadMore(true);
        activity.loadData(LoadDataType.LOADMORE);
    }
}
