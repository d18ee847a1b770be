/*
 * Implements j so that each loadMore call forwards to the held RealTimeDataActivity's loadData
 * with LoadDataType.LOADMORE, which keeps paging logic inside the activity.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import com.chanven.lib.cptr.loadmore.j;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RealTimeDataLoadMoreListener implements j {

    final RealTimeDataActivity activity;

    RealTimeDataLoadMoreListener(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }

}
