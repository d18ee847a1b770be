/*
 * Answers the patrol list's load-more request by stopping the pull-to-refresh spinner, keeping
 * load-more enabled, and then calling requestData with LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

class PatrolOverviewLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    final PatrolOverviewActivity activity;
    PatrolOverviewLoadMoreListener(PatrolOverviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMoreRequested() {
        activity.swipeLayout.setRefreshing(false);
        activity.adapter.setEnableLoadMore(true);
        activity.requestData(LoadDataType.LOADMORE);
    }
}
