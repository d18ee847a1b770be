/*
 * Lowers the WaveView water level by subtracting the animator's current value from startLevel.
 */
package com.calratro.iot.user.widget.waveview;

import android.animation.ValueAnimator;

class WaveViewDecayListener implements ValueAnimator.AnimatorUpdateListener {
    final WaveView waveView;

    WaveViewDecayListener(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Example: startLevel 300 and an animated value of 50 give a waterLevel of 250.
        waveView.waterLevel = waveView.startLevel - value;
    }
}
