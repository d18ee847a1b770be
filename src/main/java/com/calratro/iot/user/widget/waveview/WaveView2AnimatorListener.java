/*
 * Scrolls the two waves of a WaveView by advancing their horizontal offsets on each animation
 * frame, then rebuilds the wave path and asks for a redraw. It reads and writes the view's fields
 * directly, so those fields hold all the state.
 */
package com.calratro.iot.user.widget.waveview;

import android.animation.ValueAnimator;

class WaveView2AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final WaveView2 waveView2;

    WaveView2AnimatorListener(WaveView2 waveView2) {
        this.waveView2 = waveView2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The back wave moves at half the speed of the front wave
        waveView2.frontWaveOffset += waveView2.speed;
        waveView2.backWaveOffset += waveView2.speed / 2.0F;
        // Example: with speed 4 and waveLength 100, the front offset reaches 200 and resets after
        // 50 frames, and the back offset after 100 frames. Resetting to 0 drops any overshoot past
        // twice the wavelength.
        if (waveView2.backWaveOffset >= waveView2.waveLength * 2) {
            waveView2.backWaveOffset = 0;
        }
        if (waveView2.frontWaveOffset >= waveView2.waveLength * 2) {
            waveView2.frontWaveOffset = 0;
        }
        waveView2.updateWavePath();
        waveView2.postInvalidate();
    }
}
