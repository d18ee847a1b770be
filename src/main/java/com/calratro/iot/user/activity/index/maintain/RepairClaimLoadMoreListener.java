/*
 * Hands the load-more trigger of the repair claim list to its activity as a LoadDataType.LOADMORE
 * load, so it can be told apart from a refresh.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RepairClaimLoadMoreListener implements OnLoadMoreListener {
    final DeviceRepairClaimActivity activity;

    RepairClaimLoadMoreListener(DeviceRepairClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
