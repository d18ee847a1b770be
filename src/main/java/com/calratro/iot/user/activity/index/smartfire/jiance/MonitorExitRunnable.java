/*
 * When run, closes the video monitor screen and then sets a fade-in/fade-out animation, which must
 * be called after finish to apply to this exit.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.calratro.iot.user.R;

// 退出运行时
class MonitorExitRunnable implements Runnable {

    final GSYVideoMonitorActivity activity;

    MonitorExitRunnable(GSYVideoMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

}
