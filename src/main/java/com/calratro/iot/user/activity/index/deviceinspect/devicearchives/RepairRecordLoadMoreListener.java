/*
 * Passes each loadMore callback on to the held RepairRecordActivity, calling its loadData with
 * LoadDataType.LOADMORE so the activity handles the load-more request.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.j;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RepairRecordLoadMoreListener implements j {
    final RepairRecordActivity activity;

    RepairRecordLoadMoreListener(RepairRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
