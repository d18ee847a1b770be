/*
 * Closes GSYVideoPlayerActivity and replaces the default exit animation with a fade in and fade
 * out. overridePendingTransition right after finish applies it to this exit.
 */
package com.calratro.iot.user.activity.comm;

import com.calratro.iot.user.R;

class VideoFinishRunnable implements Runnable {

    final GSYVideoPlayerActivity activity;

    VideoFinishRunnable(GSYVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
