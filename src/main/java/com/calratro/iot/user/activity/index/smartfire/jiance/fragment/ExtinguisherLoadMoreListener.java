/*
 * Handles the adapter's load-more request for ExtinguisherFragment. It stops the swipe-refresh
 * spinner, keeps load-more enabled, and then asks the fragment for the next page with
 * LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 灭火器加载更多监听器
 */
class ExtinguisherLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ExtinguisherFragment fragment;

    ExtinguisherLoadMoreListener(ExtinguisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadData(LoadDataType.LOADMORE);
    }

}
