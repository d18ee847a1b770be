/*
 * Animator update listener that blends the popup's photoViewContainer background from fromColor to
 * toColor through the popup's shared argbEvaluator.
 */
package com.calratro.iot.user.widget;

import android.animation.ValueAnimator;

/* package */ class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MyImageViewerPopupView popupView;
    final int fromColor;
    final int toColor;

    BackgroundColorUpdateListener(MyImageViewerPopupView popupView, int fromColor, int toColor) {
        this.popupView = popupView;
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Uses the animated fraction (0 to 1 after the interpolator), not the animated value, so
        // the blend follows the animator's timing whatever values it animates.
        popupView.photoViewContainer.setBackgroundColor((Integer) popupView.argbEvaluator.evaluate(animation.getAnimatedFraction(), fromColor, toColor));
    }
}
