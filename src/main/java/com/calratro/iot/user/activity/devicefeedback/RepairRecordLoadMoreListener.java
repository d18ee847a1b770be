/*
 * Bridges the list's load-more event to DeviceRepairRecordActivity by calling loadData with
 * LoadDataType.LOADMORE each time more items are requested.
 */
package com.calratro.iot.user.activity.devicefeedback;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RepairRecordLoadMoreListener implements OnLoadMoreListener {

    final DeviceRepairRecordActivity activity;

    RepairRecordLoadMoreListener(DeviceRepairRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
