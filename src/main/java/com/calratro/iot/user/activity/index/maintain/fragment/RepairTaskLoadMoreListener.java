/*
 * Forwards the load-more callback to FragmentMaintainRepairTask.loadData as a LOADMORE load,
 * leaving paging decisions to the fragment.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RepairTaskLoadMoreListener implements OnLoadMoreListener {

    final FragmentMaintainRepairTask fragment;

    RepairTaskLoadMoreListener(FragmentMaintainRepairTask fragmentMaintainRepairTask) {
        this.fragment = fragmentMaintainRepairTask;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
