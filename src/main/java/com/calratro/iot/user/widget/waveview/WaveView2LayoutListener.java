/*
 * Runs after a WaveView2 layout pass. It reapplies the current speed, and in level mode it turns
 * currentValue/maxValue into the starting water level. It also copies the measured size into the
 * tmp fields. The listener removes itself only once the level has been computed, so until then it
 * runs on every layout pass.
 */
package com.calratro.iot.user.widget.waveview;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class WaveView2LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WaveView2 waveView2;

    WaveView2LayoutListener(WaveView2 waveView2) {
        this.waveView2 = waveView2;
    }

    @Override
    public void onGlobalLayout() {
        Log.i("WaveView", "绘制完成");
        waveView2.setSpeed(waveView2.speed);
        if (waveView2.levelMode) {
            waveView2.measured = true;
            // If currentValue exceeds maxValue, no level is computed and the listener stays
            // attached. Example: 30 of 120 gives a progressRatio of 0.25, which is then passed to
            // computeWaterLevel.
            if (waveView2.maxValue >= waveView2.currentValue) {
                waveView2.progressRatio = (float) waveView2.currentValue / waveView2.maxValue;
                waveView2.waterLevel = waveView2.computeWaterLevel();

                // The level only needs to be computed once, after the first layout pass
                if (Build.VERSION.SDK_INT >= 16) {
                    waveView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    waveView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                waveView2.levelReady = true;
            }
        }
        // This copy runs on every pass the listener handles, including passes where the level was
        // not set.
        waveView2.tmpHeight = waveView2.viewHeight;
        waveView2.tmpWidth = waveView2.viewWidth;

        Log.i("WaveView", "tmp of width and tmp of hight is init ! " + waveView2.tmpWidth + " " + waveView2.tmpWidth);
    }
}
