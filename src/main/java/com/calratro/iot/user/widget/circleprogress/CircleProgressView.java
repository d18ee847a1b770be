/*
 * Progress ring: a light grey full circle with a blue round-capped arc over it, whose sweep
 * follows shownProgress rather than the target progress. setProgress clamps the target and
 * animates shownProgress toward it over 600 ms, redrawing on each frame; onDraw fits the ring into
 * the largest centred square and, if enabled, writes the shown percentage in the middle.
 */
package com.calratro.iot.user.widget.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.Locale;

/**
 * A ring that fills clockwise from startAngle to the progress (0..100), animated with the given
 * interpolator; the percentage may be written in the middle.
 */
public class CircleProgressView extends View {

    private float progress;
    /**
     * Value currently drawn; trails progress while the animation runs.
     */
    private float shownProgress;
    /**
     * Canvas angles run clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock.
     */
    private float startAngle = -90;
    private boolean textEnabled = true;
    private Interpolator interpolator;
    private ValueAnimator animator;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6 dp in pixels for both paints, so the arc lies exactly over the track.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * Read only when setProgress builds its animation, so set it before the change it should
     * shape.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param progress 0..100 (kept within)
     */
    public void setProgress(float progress) {
        // 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        if (animator != null) animator.cancel();
        // Starts from the value on screen, so a new target mid-animation continues from where the
        // arc is instead of jumping.
        animator = ValueAnimator.ofFloat(shownProgress, this.progress);
        animator.setDuration(600);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        // Jumps to the target, so the ring shows the final value when drawn again.
        shownProgress = progress;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the oval is inset by half its width to keep the
        // ring inside the view; a 200×100 px view with a 12 px stroke gives size 100 and an oval
        // from (56, 6) to (144, 94).
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        rect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        // Sweep in degrees: 25 % gives 90°.
        canvas.drawArc(rect, startAngle, 360 * shownProgress / 100f, false, progressPaint);
        if (textEnabled) {
            // Subtracting half of ascent (negative) plus descent centres the text vertically; %.0f
            // rounds, so 42.6 shows "43%".
            canvas.drawText(String.format(Locale.CHINA, "%.0f%%", shownProgress), getWidth() / 2f,
                    getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
