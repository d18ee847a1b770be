/*
 * Animator update listener bound to a NestedTouchScrollingLayout; it holds the layout, but its
 * per-frame callback does nothing.
 */
package com.calratro.iot.user.widget;

import android.animation.ValueAnimator;

/* package */ class NestedScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final com.calratro.iot.user.widget.NestedTouchScrollingLayout layout;

    NestedScrollAnimatorListener( com.calratro.iot.user.widget.NestedTouchScrollingLayout layout) {
        this.layout=layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
};
