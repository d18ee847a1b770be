/*
 * Bridges the list library's load-more event to Fragment_DevicesList, asking it for the next batch
 * by calling loadData with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 设备列表 - 加载更多监听
 */
class DevicesListLoadMoreListener implements OnLoadMoreListener {

    final Fragment_DevicesList fragment;

    DevicesListLoadMoreListener(Fragment_DevicesList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
