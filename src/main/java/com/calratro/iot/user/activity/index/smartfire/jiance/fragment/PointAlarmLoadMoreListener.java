/*
 * When the point alarm list reaches its end, this stops the pull-to-refresh spinner, keeps
 * load-more enabled and calls the fragment's static loadData in LOADMORE mode to request more
 * rows.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 列表加载更多
 */
class PointAlarmLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final PointAlarmFragment fragment;

    PointAlarmLoadMoreListener(PointAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        PointAlarmFragment.loadData(fragment, LoadDataType.LOADMORE);
    }
}
