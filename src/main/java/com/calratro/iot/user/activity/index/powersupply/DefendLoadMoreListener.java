/*
 * On a load-more request from the defend list, stops the swipe-refresh spinner and keeps load-more
 * enabled on the adapter.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 加载更多时请求数据
 */
class DefendLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecDefendActivity activity;

    DefendLoadMoreListener(ElecDefendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.adapter.setEnableLoadMore(true);
    }
}
