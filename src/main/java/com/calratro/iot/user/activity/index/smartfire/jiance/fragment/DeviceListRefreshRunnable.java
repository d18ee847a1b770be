/*
 * Runnable that, when run, makes the Fragment_DevicesList reached through the given loader reset
 * its scroll listener.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

/**
 * 设备列表刷新任务
 */
class DeviceListRefreshRunnable implements Runnable {

    final Fragment_DevicesList.DevicesLoader owner;

    DeviceListRefreshRunnable(Fragment_DevicesList.DevicesLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.resetScrollListener();
    }
}
