/*
 * Lowers the WaveView2 water level by subtracting the animator's current value from startLevel.
 */
package com.calratro.iot.user.widget.waveview;

import android.animation.ValueAnimator;

class WaveView2DecayListener implements ValueAnimator.AnimatorUpdateListener {
    final WaveView2 waveView2;

    WaveView2DecayListener(WaveView2 waveView2) {
        this.waveView2 = waveView2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Example: startLevel 300 and an animated value of 50 give a waterLevel of 250.
        waveView2.waterLevel = waveView2.startLevel - value;
    }
}
