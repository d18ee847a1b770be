package com.calratro.iot.user.activity.index.maintain;

class DevicesListRefreshRunnable implements Runnable {
    final DevicesListActivity.LoadTask refreshTask;

    DevicesListRefreshRunnable(DevicesListActivity.LoadTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        // A scheduled refresh only calls resetScrollListener on the activity that owns the task.
        refreshTask.activity.resetScrollListener();
    }
}
