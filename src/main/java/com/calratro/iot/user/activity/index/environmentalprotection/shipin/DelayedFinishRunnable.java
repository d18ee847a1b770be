/*
 * Finishes the video activity and applies a fade-in/fade-out exit animation; onBackPressed posts
 * it with a 500 ms delay when no shared-element transition is in use.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import com.calratro.iot.user.R;

class DelayedFinishRunnable implements Runnable {

    final PorotectionShiPinInfoActivity activity;

    DelayedFinishRunnable(PorotectionShiPinInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
