/*
 * Handles the circuits adapter's load-more request the same way as the monitor box list: stop the
 * swipe spinner, keep load-more on, then load LOADMORE data.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

class ElecMonitorCircuitsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecMonitorCircuitsFragment fragment;

    ElecMonitorCircuitsLoadMoreListener(ElecMonitorCircuitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
