/*
 * Starts the video once the enter transition has ended, then removes itself from the transition so
 * that later runs of the same transition do not call startPlayLogic again.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.transition.Transition;

import com.calratro.iot.user.gsyvideoplayer.listener.TransitionEndAdapter;

// 进入时
class MonitorTransitionListener extends TransitionEndAdapter {

    final GSYVideoMonitorActivity activity;

    MonitorTransitionListener(GSYVideoMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        activity.videoPlayer.startPlayLogic();
        transition.removeListener(this);
    }

}
