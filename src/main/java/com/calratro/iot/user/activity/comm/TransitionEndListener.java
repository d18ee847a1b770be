/*
 * Starts the video player's play logic when the transition ends. It then unregisters itself from
 * that transition, so later runs of the transition do not start playback again.
 */
package com.calratro.iot.user.activity.comm;

import android.transition.Transition;

import com.calratro.iot.user.gsyvideoplayer.listener.TransitionEndAdapter;

class TransitionEndListener extends TransitionEndAdapter {

    final GSYVideoPlayerActivity activity;

    TransitionEndListener(GSYVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        activity.videoPlayer.startPlayLogic();
        transition.removeListener(this);
    }
}
