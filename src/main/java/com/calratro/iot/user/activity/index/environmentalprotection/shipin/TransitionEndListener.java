/*
 * Starts playback once the shared-element enter transition ends, then removes itself from that
 * transition so that a later end of the same transition does not start the player again.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import android.transition.Transition;

import com.calratro.iot.user.gsyvideoplayer.listener.TransitionEndAdapter;

class TransitionEndListener extends TransitionEndAdapter {
    final PorotectionShiPinInfoActivity activity;

    TransitionEndListener(PorotectionShiPinInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        activity.videoPlayer.startPlayLogic();
        transition.removeListener(this);
    }
}
