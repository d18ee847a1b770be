/*
 * Forwards load-more to Fragment_Maintain_Todo_Repair.loadData with LOADMORE; that method ignores
 * the call while an earlier query is still running.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RepairLoadMoreListener implements OnLoadMoreListener {
    final Fragment_Maintain_Todo_Repair repairFragment;

    RepairLoadMoreListener(Fragment_Maintain_Todo_Repair fragmentMaintainTodoRepair) {
        this.repairFragment = fragmentMaintainTodoRepair;
    }
    @Override
    public void loadMore() {
        repairFragment.loadData(LoadDataType.LOADMORE);
    }
}
