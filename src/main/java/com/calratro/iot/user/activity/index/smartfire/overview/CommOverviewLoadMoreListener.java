/*
 * Answers the list's load-more request by stopping the pull-to-refresh spinner, keeping load-more
 * enabled, and then asking the activity to load with LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

class CommOverviewLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    final CommOverviewActivity activity;
    CommOverviewLoadMoreListener(CommOverviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.adapter.setEnableLoadMore(true);
        activity.loadData(LoadDataType.LOADMORE);
    }
}
