/*
 * When the fade animation ends, shows EZRealPlayActivity's display layout again and removes the
 * fade view. It then runs the same handling as a tap on the play view.
 */
package com.calratro.iot.user.activity.comm;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

    final EZRealPlayActivity activity;

    FadeAnimationListener(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.displayLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the fade view no longer takes layout space.
        activity.fadeView.setVisibility(View.GONE);
        activity.onPlayViewClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
