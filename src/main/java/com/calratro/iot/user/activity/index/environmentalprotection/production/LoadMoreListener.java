/*
 * Forwards the list's load-more callback to the activity, which then requests the next page with
 * LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production;

import com.chanven.lib.cptr.loadmore.j;
import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements j {
    final ProductionDeviceActivity productionDeviceActivity;

    LoadMoreListener(ProductionDeviceActivity activity) {
        this.productionDeviceActivity = activity;
    }

    /**
     * loadData drops this call while an earlier request is still busy.
     */
    @Override
    public void loadMore() {
        // 通知加载
        productionDeviceActivity.loadData(LoadDataType.LOADMORE);
    }
}
