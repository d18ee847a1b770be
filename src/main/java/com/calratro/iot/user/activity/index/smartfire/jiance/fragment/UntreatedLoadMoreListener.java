/*
 * When the untreated events list reaches its end, this stops the pull-to-refresh spinner, keeps
 * load-more enabled and asks the fragment for more data in LOADMORE mode. The sequence is the same
 * as for the gateway and point alarm lists.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 刷新控件
 */
class UntreatedLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final Fragment_Untreated_event untreatedEvent;

    UntreatedLoadMoreListener(Fragment_Untreated_event fragment_untreated_event) {
        untreatedEvent = fragment_untreated_event;
    }

    @Override
    public void onLoadMoreRequested() {
        untreatedEvent.swipeLayout.setRefreshing(false);
        untreatedEvent.adapter.setEnableLoadMore(true);
        untreatedEvent.loadData(LoadDataType.LOADMORE);
    }
}
