/*
 * Runs after a WaveView layout pass. It reapplies the current speed, and in level mode it turns
 * currentValue/maxValue into the starting water level. It also copies the measured size into the
 * tmp fields. The listener removes itself only once the level has been computed, so until then it
 * runs on every layout pass.
 */
package com.calratro.iot.user.widget.waveview;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class WaveViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WaveView waveView;

    WaveViewLayoutListener(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onGlobalLayout() {
        Log.e("WaveView", "绘制完成" + waveView.levelMode);
        waveView.setSpeed(waveView.speed);
        if (waveView.levelMode) {
            waveView.measured = true;
            // If currentValue exceeds maxValue, no level is computed and the listener stays
            // attached. Example: 30 of 120 gives a progressRatio of 0.25, which is then passed to
            // computeWaterLevel.
            if (waveView.maxValue >= waveView.currentValue) {
                waveView.progressRatio = (float) waveView.currentValue / waveView.maxValue;
                waveView.waterLevel = waveView.computeWaterLevel();

                // The level only needs to be computed once, after the first layout pass
                if (Build.VERSION.SDK_INT >= 16) {
                    waveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    waveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                waveView.levelReady = true;
            }
        }
        // This copy runs on every pass the listener handles, including passes where the level was
        // not set.
        waveView.tmpHeight = waveView.viewHeight;
        waveView.tmpWidth = waveView.viewWidth;
        Log.i("WaveView", "tmp of width and tmp of hight is init ! " + waveView.tmpWidth + " " + waveView.tmpWidth);
    }
}
