/*
 * Answers the switch room list's load-more request. It stops any swipe refresh spinner, keeps
 * load-more enabled, then loads the next page with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多监听实现
 *
 */
class SwitchroomLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecSwitchroomActivity activity;

    SwitchroomLoadMoreListener(ElecSwitchroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.adapter.setEnableLoadMore(true);
        activity.loadData(LoadDataType.LOADMORE);
    }
}
