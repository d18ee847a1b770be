package com.calratro.iot.user.activity.index.supplydistribution.device;

/**
 * 设备列表刷新对象
 */
class DeviceListRefreshRunnable implements Runnable {
    final Fragment_Device_List.DeviceListLoader task;

    DeviceListRefreshRunnable(Fragment_Device_List.DeviceListLoader task) {
        this.task = task;
    }
    @Override
    public void run() {
        // Runs on whatever thread posts this runnable and only asks the fragment to clear its
        // selection and set its scroll listener again.
        task.fragment.resetScrollListener();
    }
}
