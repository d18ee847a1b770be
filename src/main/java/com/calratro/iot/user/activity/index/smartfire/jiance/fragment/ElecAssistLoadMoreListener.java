/*
 * Load-more callback for ElecAssistMonitorFragment's list: it stops the pull-to-refresh spinner,
 * keeps load-more enabled on the adapter, and asks the fragment for the next page through loadData
 * with LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * RecyclerView上拉加载更多监听器实现
 */
class ElecAssistLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecAssistMonitorFragment fragment;

    ElecAssistLoadMoreListener(ElecAssistMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // 先停止下拉刷新，再加载下一页
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
