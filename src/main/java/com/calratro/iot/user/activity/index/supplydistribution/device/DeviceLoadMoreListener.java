/*
 * Forwards the swipe-refresh helper's load-more callback to loadData with LOADMORE. loadData then
 * takes the next page number and size from the adapter.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class DeviceLoadMoreListener implements OnLoadMoreListener {
    final Fragment_Device_List listFragment;

    DeviceLoadMoreListener(Fragment_Device_List listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void loadMore() {
        listFragment.loadData(LoadDataType.LOADMORE);
    }
}
