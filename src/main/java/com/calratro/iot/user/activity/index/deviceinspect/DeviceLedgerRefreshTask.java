/*
 * A Runnable that asks the owning DeviceLedgerActivity, reached through the load task, to reset
 * its list scroll listener.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

/**
 * Posted once a page has been laid out: the catalog header follows the list again from its
 * first row.
 */
class DeviceLedgerRefreshTask implements Runnable {

    final DeviceLedgerActivity.DeviceLoadTask task;

    DeviceLedgerRefreshTask(DeviceLedgerActivity.DeviceLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.resetScrollListener();
    }
}
