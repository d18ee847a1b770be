/*
 * Forwards a load-more request to DeviceListActivity.loadData with LOADMORE, which takes the
 * offset and page size from the adapter's load-more values and is skipped while another load is
 * still running.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.device;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class DeviceLoadMoreListener implements OnLoadMoreListener {
    final DeviceListActivity activity;

    DeviceLoadMoreListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }

}
