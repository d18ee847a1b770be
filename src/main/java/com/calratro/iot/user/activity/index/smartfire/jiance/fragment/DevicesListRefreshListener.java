/*
 * Forwards the refresh callback of the library interface it implements to
 * Fragment_DevicesList.onRefresh, and keeps no state of its own.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

/**
 * 设备列表 - 刷新监听
 */
class DevicesListRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_DevicesList fragment;

    DevicesListRefreshListener(Fragment_DevicesList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
