/*
 * Load-more callback for Fragment_FireHost's list: it stops the refresh spinner, keeps load-more
 * enabled, and asks for the next page through loadData with LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * RecyclerView上拉加载更多监听器实现
 */
class FireHostLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final Fragment_FireHost host;

    FireHostLoadMoreListener(Fragment_FireHost host) {
        this.host = host;
    }

    @Override
    public void onLoadMoreRequested() {
        // 先停止下拉刷新，再加载下一页
        host.swipeLayout.setRefreshing(false);
        host.adapter.setEnableLoadMore(true);
        host.loadData(LoadDataType.LOADMORE);
    }
}
