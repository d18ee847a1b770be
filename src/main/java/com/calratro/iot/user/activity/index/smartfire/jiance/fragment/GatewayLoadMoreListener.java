/*
 * When the gateway list reaches its end, this stops the pull-to-refresh spinner, keeps load-more
 * enabled and asks the fragment for the next page in LOADMORE mode.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多监听器
 */
class GatewayLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final GatewayFragment fragment;

    GatewayLoadMoreListener(GatewayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // The spinner is cleared first so that only the load-more footer shows progress.
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadDevices(LoadDataType.LOADMORE);
    }
}
