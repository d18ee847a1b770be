/*
 * Shows the same gauge as WaveView but returns its own three listeners. WaveView's constructor
 * already calls createLayoutListener, and Java dispatches that call to this override, so the
 * replacement layout listener applies from the first layout. The wave and decay listeners take
 * effect when setSpeed and setProgress build their animators.
 */
package com.calratro.iot.user.widget.waveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * The same water gauge as WaveView, driven by its own listeners.
 */
public class WaveView2 extends WaveView {

    public WaveView2(Context context) {
        super(context);
    }

    public WaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    ValueAnimator.AnimatorUpdateListener createWaveListener() {
        return new WaveView2AnimatorListener(this);
    }

    @Override
    ValueAnimator.AnimatorUpdateListener createDecayListener() {
        return new WaveView2DecayListener(this);
    }

    @Override
    ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return new WaveView2LayoutListener(this);
    }
}
