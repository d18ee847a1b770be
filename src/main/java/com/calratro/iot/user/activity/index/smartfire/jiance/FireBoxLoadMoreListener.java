/*
 * Starts a load-more fetch when the list reaches its end. It first stops the pull-to-refresh
 * spinner and keeps load-more enabled on the adapter, then calls loadStatistics with LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 上拉加载
 */
class FireBoxLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final FireBoxActivity activity;

    FireBoxLoadMoreListener(FireBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.fireBoxAdapter.setEnableLoadMore(true);
        activity.loadStatistics(LoadDataType.LOADMORE);
    }

}
