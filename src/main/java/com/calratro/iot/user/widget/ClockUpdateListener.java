/*
 * Animator update listener that copies each animated float into the ClockView's value and redraws
 * the view.
 */
package com.calratro.iot.user.widget;

import android.animation.ValueAnimator;

/* package */ class ClockUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClockView clockView;

    /* package */ ClockUpdateListener(ClockView clockView) {
        this.clockView = clockView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        // Rounds to two decimals: 3.14159 gives round(314.159) = 314, then 3.14. The invalidate
        // below makes the next draw read it.
        clockView.value = Math.round(val * 100) / 100f;
        clockView.invalidate();
    }
}
