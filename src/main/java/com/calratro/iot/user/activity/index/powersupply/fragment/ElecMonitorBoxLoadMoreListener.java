/*
 * Handles the monitor box adapter's load-more request. It stops the swipe spinner, keeps load-more
 * enabled and asks the fragment for LOADMORE data.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

class ElecMonitorBoxLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecMonitorBoxFragment fragment;

    ElecMonitorBoxLoadMoreListener(ElecMonitorBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing the pull indicator keeps it from showing alongside the page-load footer.
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
