/*
 * Draws a gauge fitted to the smaller side of the view: a fixed arc, a needle at value's share of
 * max, and value printed to two decimals below the centre. setValue animates from the current
 * value over 800 ms and cancels any run still going; detaching the view also cancels it.
 */
package com.calratro.iot.user.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * A dial from 0 to max over a 270 degree arc, with a needle and the value in the middle; a new
 * value is reached by a short animation.
 */
public class ClockView extends View {

    // set by ClockUpdateListener while animating
    float value;
    private float max = 100;
    private ValueAnimator animator;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The arc's stroke is 6 dp in pixels, and the needle gets half of it.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.parseColor("#BBDEFB"));
        needlePaint.setStrokeWidth(stroke / 2);
        needlePaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float target) {
        if (animator != null) animator.cancel();
        // Starting from the current value lets a target set mid-animation continue from wherever
        // the needle is.
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(800);
        animator.addUpdateListener(new ClockUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = arcPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the whole stroke width, not half, so the arc stays inside the
        // view.
        float r = size / 2 - half;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(rect, 135, 270, false, arcPaint);
        // With max 100, a value of 25 gives 0.25 and 150 is held at 1; a max of 0 or less pins the
        // needle at the start.
        float ratio = max <= 0 ? 0 : Math.max(0, Math.min(1, value / max));
        // Canvas angles run clockwise from 3 o'clock, so 135 to 405 sweeps from lower left over
        // the top to lower right; a ratio of 0.25 gives 202.5.
        double angle = Math.toRadians(135 + 270 * ratio);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * r * 0.8f, cy + (float) Math.sin(angle) * r * 0.8f, needlePaint);
        // This shows the unclamped value, so 150 prints as 150.00 while the needle rests at the
        // end.
        canvas.drawText(String.format(Locale.CHINA, "%.2f", value), cx, cy + r / 2, textPaint);
    }
}
