/*
 * Forwards the load-more callback to Fragment_Maintain_Todo as a LOADMORE load, so paging is
 * decided by the fragment's loadData.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class MaintainLoadMoreListener implements OnLoadMoreListener {
    final Fragment_Maintain_Todo todoFragment;

    MaintainLoadMoreListener(Fragment_Maintain_Todo fragmentMaintainRepairTodo) {
        todoFragment = fragmentMaintainRepairTodo;
    }
    @Override
    public void loadMore() {
        todoFragment.loadData(LoadDataType.LOADMORE);
    }
}
