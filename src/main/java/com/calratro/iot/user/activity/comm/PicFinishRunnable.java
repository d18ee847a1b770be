/*
 * Closes PicMultiTouchActivity and swaps its exit animation for a fade in and fade out pair.
 * onBackPressed posts it with a delay.
 */
package com.calratro.iot.user.activity.comm;

import com.calratro.iot.user.R;

class PicFinishRunnable implements Runnable {

    final PicMultiTouchActivity activity;

    PicFinishRunnable(PicMultiTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        // overridePendingTransition is called right after finish so it applies to this exit.
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
