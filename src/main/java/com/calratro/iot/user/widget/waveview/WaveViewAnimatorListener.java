/*
 * Scrolls the two waves of a WaveView by advancing their horizontal offsets on each animation
 * frame, then rebuilds the wave path and asks for a redraw. It reads and writes the view's fields
 * directly, so those fields hold all the state.
 */
package com.calratro.iot.user.widget.waveview;

import android.animation.ValueAnimator;

class WaveViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final WaveView waveView;

    WaveViewAnimatorListener(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The back wave moves at half the speed of the front wave
        waveView.frontWaveOffset += waveView.speed;
        waveView.backWaveOffset += waveView.speed / 2.0F;
        // Example: with speed 4 and waveLength 100, the front wave wraps after 50 frames and the
        // back wave after 100. Resetting to 0 drops any overshoot past twice the wavelength.
        if (waveView.backWaveOffset >= waveView.waveLength * 2) {
            waveView.backWaveOffset = 0;
        }
        if (waveView.frontWaveOffset >= waveView.waveLength * 2) {
            waveView.frontWaveOffset = 0;
        }
        waveView.updateWavePath();
        waveView.postInvalidate();
    }
}
