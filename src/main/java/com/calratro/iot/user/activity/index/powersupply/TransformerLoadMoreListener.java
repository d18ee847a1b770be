/*
 * Answers the transformer list's load-more request. It stops any swipe refresh spinner, keeps
 * load-more enabled, then loads the next page with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 变压器加载更多监听实现
 *
 */
class TransformerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecTransformerActivity activity;

    TransformerLoadMoreListener(ElecTransformerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.adapter.setEnableLoadMore(true);
        activity.loadData(LoadDataType.LOADMORE);
    }
}
