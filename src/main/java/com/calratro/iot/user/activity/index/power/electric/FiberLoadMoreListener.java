/*
 * On a load-more request, stops any pull-to-refresh spinner and keeps load-more enabled. It then
 * asks the fragment for more data with the LOADMORE type, so the refresh and paging indicators do
 * not show together.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.enums.LoadDataType;

class FiberLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final ElecOpticalFiberFragment fragment;

    FiberLoadMoreListener(ElecOpticalFiberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.swipeLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
