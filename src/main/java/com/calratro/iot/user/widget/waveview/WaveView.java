/*
 * Draws a water gauge as two sine-shaped filled outlines, a back wave and a front wave, whose
 * surface sits at progress / max of the height, counted from the bottom. A size change sets width,
 * height and wave length and rebuilds both paths. setProgress clamps the value and, once measured
 * is true, animates from the current level toward the new one. setSpeed builds an endless
 * animator. The package-visible fields are shared with the listener classes that the create…
 * factory methods return; a subclass can override those methods. onDraw only paints paths that
 * were built beforehand.
 */
package com.calratro.iot.user.widget.waveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water in a tank: two moving waves whose level stands at progress / max of the height. A change
 * of progress lets the level glide to its new height.
 */
public class WaveView extends View {

    public interface WaveProgressListener {
        /**
         * isCompleted is true once the clamped value has reached max.
         */
        void onProgress(boolean isCompleted, long progress, long max);
    }

    // read and written by the animator and layout listeners of this package
    float frontWaveOffset;
    float backWaveOffset;
    float speed = 4;
    float waveLength;
    /**
     * Amplitude in pixels: the surface swings this far above and below waterLevel.
     */
    float waveHeight = 16;
    /**
     * The y of the surface measured from the top: 0 is full and viewHeight is empty.
     */
    float waterLevel;
    /**
     * The level at which the running glide began. levelAnimator runs from 0 to startLevel minus
     * the target, a distance measured from this start.
     */
    float startLevel;
    float progressRatio;
    boolean levelMode = true;
    boolean measured;
    boolean levelReady;
    long currentValue;
    long maxValue = 100;
    int viewWidth;
    int viewHeight;
    int tmpWidth;
    int tmpHeight;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path frontPath = new Path();
    private final Path backPath = new Path();
    private ValueAnimator waveAnimator;
    private ValueAnimator levelAnimator;
    private WaveProgressListener progressListener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWaveColor(Color.parseColor("#1E88E5"));
        // Registered for every layout pass of the view tree; the listener comes from the
        // overridable factory.
        getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener());
    }

    /**
     * The factories are package-visible so a subclass can supply its own listeners.
     */
    ValueAnimator.AnimatorUpdateListener createWaveListener() {
        return new WaveViewAnimatorListener(this);
    }

    ValueAnimator.AnimatorUpdateListener createDecayListener() {
        return new WaveViewDecayListener(this);
    }

    android.view.ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return new WaveViewLayoutListener(this);
    }

    /**
     * Front wave in this colour, the back wave in the same colour, half transparent.
     */
    public void setWaveColor(int color) {
        frontPaint.setColor(color);
        // Keeps the RGB and sets the alpha to 0x66 (102 of 255). Example: 0xFF1E88E5 becomes
        // 0x661E88E5.
        backPaint.setColor((color & 0x00FFFFFF) | 0x66000000);
        invalidate();
    }

    public void setMax(long max) {
        // Neither re-clamps currentValue nor recomputes progressRatio; the new max counts from the
        // next setProgress.
        this.maxValue = max;
    }

    public void setProgressListener(WaveProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Pixels the front wave moves each frame (the back wave moves half as far).
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        // Only the first call builds the animator; later calls change speed alone. It starts now
        // only if the view is attached, and otherwise onAttachedToWindow starts it.
        if (waveAnimator == null) {
            waveAnimator = ValueAnimator.ofFloat(0, 1);
            waveAnimator.setDuration(1000);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.addUpdateListener(createWaveListener());
            if (isAttachedToWindow()) waveAnimator.start();
        }
    }

    public long getProgress() {
        return currentValue;
    }

    public void setProgress(long progress) {
        // Clamps to 0..maxValue. With max 100, a progress of 150 becomes 100 and -5 becomes 0.
        currentValue = Math.max(0, Math.min(progress, maxValue));
        // A zero or negative max leaves progressRatio as it was, which avoids dividing by zero.
        if (maxValue > 0) {
            progressRatio = (float) currentValue / maxValue;
        }
        // Before measurement only the ratio is stored; onSizeChanged later puts the level at it
        // directly.
        if (measured) {
            animateLevelTo(computeWaterLevel());
        }
        if (progressListener != null) {
            progressListener.onProgress(currentValue >= maxValue, currentValue, maxValue);
        }
    }

    private void animateLevelTo(float target) {
        // A new target cancels the running glide, so the next glide starts from wherever the level
        // had reached.
        if (levelAnimator != null) levelAnimator.cancel();
        startLevel = waterLevel;
        levelAnimator = ValueAnimator.ofFloat(0, startLevel - target);
        levelAnimator.setDuration(800);
        levelAnimator.addUpdateListener(createDecayListener());
        levelAnimator.start();
    }

    /**
     * The height of the water surface from the top, for the current progress.
     */
    float computeWaterLevel() {
        // Example: with a height of 400 and a ratio of 0.25, the surface is 300 px from the top,
        // so the bottom quarter is water.
        return viewHeight * (1 - progressRatio);
    }

    /**
     * Builds both wave outlines from the offsets and the level, closed along the bottom.
     */
    void updateWavePath() {
        buildWave(frontPath, frontWaveOffset);
        // The back wave is shifted by a quarter wavelength so its crests do not line up with the
        // front wave.
        buildWave(backPath, backWaveOffset + waveLength / 4);
    }

    private void buildWave(Path path, float offset) {
        path.reset();
        // Before any size is known, the path stays empty and nothing is drawn.
        if (viewWidth == 0 || waveLength == 0) return;
        path.moveTo(0, viewHeight);
        // Samples every 4 px, so x can stop short of viewWidth (at 400 for a width of 402). The
        // lineTo after the loop still reaches the right edge.
        for (int x = 0; x <= viewWidth; x += 4) {
            // One full sine period spans waveLength pixels, and offset shifts the phase.
            double angle = 2 * Math.PI * (x + offset) / waveLength;
            path.lineTo(x, waterLevel + (float) (waveHeight * Math.sin(angle)));
        }
        path.lineTo(viewWidth, viewHeight);
        path.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // One wavelength spans the whole view width.
        waveLength = w;
        // On a resize the level jumps to the current progress without any animation.
        waterLevel = computeWaterLevel();
        updateWavePath();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waveAnimator != null && !waveAnimator.isStarted()) waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A cancelled wave animator is no longer started, so onAttachedToWindow starts it again
        // after a reattach.
        if (waveAnimator != null) waveAnimator.cancel();
        if (levelAnimator != null) levelAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }
}
