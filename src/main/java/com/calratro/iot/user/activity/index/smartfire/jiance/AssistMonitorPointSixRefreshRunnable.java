/*
 * When run, it reloads AssistMonitorActivity through onRefresh, unless the activity is already
 * finishing, so no query starts on a closing screen.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

// 远控下发后重新查询，显示新的测点值
class AssistMonitorPointSixRefreshRunnable implements Runnable {

    final AssistMonitorActivity activity;

    AssistMonitorPointSixRefreshRunnable(AssistMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.onRefresh();
        }
    }

}
