/*
 * On a load-more request, stops the swipe refresh spinner, keeps load-more enabled on the adapter
 * and asks the switch-room fragment for the next page.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

class SwitchroomLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ElecMonitorSwitchroomFragment fragment;

    SwitchroomLoadMoreListener(ElecMonitorSwitchroomFragment fragment) {this.fragment = fragment;}
    @Override
    public void onLoadMoreRequested() {
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
