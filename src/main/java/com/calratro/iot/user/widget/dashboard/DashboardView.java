/*
 * Dial gauge drawn entirely in onDraw from its settings: each setter stores a value and redraws,
 * and setRadius also asks for a new layout because the measured size depends on it. Drawing runs
 * in order: background, a thin arc with coloured bands on the same path, bigSliceCount + 1 ticks
 * with their values, the pointer with its round pivot, and below the pivot a ring holding
 * headerTitle with the real-time value under it. valueToAngle places the pointer; the scale labels
 * space 0..maxValue evenly along the sweep.
 */
package com.calratro.iot.user.widget.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dial gauge: an arc from startAngle over sweepAngle with bigSliceCount scale divisions from 0 to
 * maxValue, optional coloured bands, a pointer at the real-time value, a small header circle with
 * the unit, and the value written under the centre. Sizes are in dp, text sizes in sp.
 */
public class DashboardView extends View {

    /**
     * Radius, stripe width, pointer, pivot and header sizes are in dp and converted when measured
     * or drawn; text sizes are in sp.
     */
    private float radius = 110;
    /**
     * 150° clockwise from 3 o'clock over 240° ends at 390°, leaving the opening at the bottom,
     * centred on 6 o'clock.
     */
    private float startAngle = 150;
    private float sweepAngle = 240;
    private int bigSliceCount = 8;
    private float maxValue = 100;
    private float realTimeValue;
    private float stripeWidth = 20;
    private float pointerRadius = 80;
    private float circleRadius = 8;
    private float headerRadius = 50;
    private float headerTextSize = 16;
    private float measureTextSize = 14;
    private String headerTitle = "";
    private int arcColor = Color.parseColor("#6EACE4");
    private int bgColor = Color.WHITE;
    private int textColor = Color.parseColor("#212121");
    private int tvColor = Color.parseColor("#212121");
    private List<DashboardStripe> stripes = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setRadius(float radius) {
        // requestLayout as well, since onMeasure sizes the view from the radius.
        this.radius = radius;
        requestLayout();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setBigSliceCount(int bigSliceCount) {
        // At least 1, since onDraw divides the sweep and maxValue by this count.
        this.bigSliceCount = Math.max(1, bigSliceCount);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getRealTimeValue() {
        return realTimeValue;
    }

    public void setRealTimeValue(float realTimeValue) {
        this.realTimeValue = realTimeValue;
        invalidate();
    }

    public void setStripeWidth(float stripeWidth) {
        this.stripeWidth = stripeWidth;
        invalidate();
    }

    public void setStripeHighlightColorAndRange(List<DashboardStripe> stripes) {
        this.stripes = stripes == null ? new ArrayList<DashboardStripe>() : stripes;
        invalidate();
    }

    public void setPointerRadius(float pointerRadius) {
        this.pointerRadius = pointerRadius;
        invalidate();
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public void setHeaderRadius(float headerRadius) {
        this.headerRadius = headerRadius;
        invalidate();
    }

    public void setHeaderTextSize(float headerTextSize) {
        this.headerTextSize = headerTextSize;
        invalidate();
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle == null ? "" : headerTitle;
        invalidate();
    }

    public void setMeasureTextSize(float measureTextSize) {
        this.measureTextSize = measureTextSize;
        invalidate();
    }

    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Colour of the value text under the centre.
     */
    public void setTvColor(int tvColor) {
        this.tvColor = tvColor;
        invalidate();
    }

    /**
     * The angle the pointer stands at for this value (kept on the dial).
     */
    float valueToAngle(float value) {
        // Value over maxValue, held to 0..1: with the defaults 25 gives 150 + 240 * 0.25 = 210°,
        // and 120 stops at 390°, the end of the arc; a maxValue of 0 or less leaves the pointer at
        // startAngle.
        float ratio = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, value / maxValue));
        return startAngle + sweepAngle * ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameter plus horizontal padding, used for both sides; resolveSize lets a smaller or
        // exact parent size win. At 2 px per dp the default radius gives 440 px plus padding.
        int size = (int) (dp(radius) * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At most half the shorter side, so the dial still fits when laid out smaller than
        // measured.
        float r = Math.min(dp(radius), Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawColor(bgColor);

        // outer arc and coloured bands
        float band = dp(stripeWidth);
        // Oval inset by half the band width so the thick band stroke ends at radius r.
        rect.set(cx - r + band / 2, cy - r + band / 2, cx + r - band / 2, cy + r - band / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2));
        paint.setColor(arcColor);
        // Thin arc along the middle of the band path; bands drawn next cover it where they lie.
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
        paint.setStrokeWidth(band);
        for (DashboardStripe stripe : stripes) {
            paint.setColor(stripe.getColor());
            canvas.drawArc(rect, stripe.getStartAngle(), stripe.getSweepAngle(), false, paint);
        }

        // scale marks and labels
        paint.setStrokeWidth(dp(1.5f));
        paint.setTextSize(sp(measureTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        float inner = r - band;
        // Inclusive bound: 8 slices give 9 ticks, one every 30° with the default sweep, labelled
        // 0, 12.50, 25 and so on up to 100.
        for (int i = 0; i <= bigSliceCount; i++) {
            double angle = Math.toRadians(startAngle + sweepAngle * i / bigSliceCount);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(arcColor);
            // Tick 8 dp long, from the inner edge of the band toward the centre.
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * (inner - dp(8)), cy + sin * (inner - dp(8)), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            float labelR = inner - dp(8) - sp(measureTextSize);
            // Label one text size further in; a third of the text size added to y brings the text
            // roughly onto the tick's line.
            canvas.drawText(formatValue(maxValue * i / bigSliceCount), cx + cos * labelR,
                    cy + sin * labelR + sp(measureTextSize) / 3, paint);
        }

        // pointer and its pivot
        double pointer = Math.toRadians(valueToAngle(realTimeValue));
        // Capped at the inner band edge, so the pointer never reaches into the band.
        float length = Math.min(dp(pointerRadius), inner);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3));
        paint.setColor(arcColor);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(pointer) * length, cy + (float) Math.sin(pointer) * length, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dp(circleRadius), paint);

        // under the pivot, in the open part of the dial: the unit in its circle, then the value
        float headerR = dp(headerRadius) / 2;
        // headerRadius is halved above, so it acts as the circle's diameter; 0.42 r below the
        // centre puts the circle in the opening of the default dial.
        float headerY = cy + r * 0.42f;
        // The ring keeps arcColor, still set on the paint from the pointer.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1.5f));
        canvas.drawCircle(cx, headerY, headerR, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(sp(headerTextSize));
        canvas.drawText(headerTitle, cx, headerY + sp(headerTextSize) / 3, paint);
        paint.setColor(tvColor);
        // The value sits a little more than one text size below the bottom of the ring.
        canvas.drawText(formatValue(realTimeValue), cx, headerY + headerR + sp(headerTextSize) * 1.3f, paint);
    }

    private static String formatValue(float v) {
        // Whole values print without decimals (40 gives "40"), others with two (12.5 gives
        // "12.50").
        if (v == (long) v) return String.valueOf((long) v);
        return String.format(Locale.CHINA, "%.2f", v);
    }
}
