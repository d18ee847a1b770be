/*
 * Replacement span that draws its text in white on a rounded rectangle of the given color, padded
 * by the corner radius on each side. getSize measures the text and stores the padded width, and
 * draw uses that stored width for the rectangle. draw therefore depends on getSize having run for
 * the same text first.
 */
package com.calratro.iot.user.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int radius;
    private int textWidth;

    public RoundedBackgroundSpan(int backgroundColor,int radius) {
        this.backgroundColor = backgroundColor;
        this.radius=radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text 50 px wide with radius 8 gives 50 + 16 = 66.
        textWidth = (int) (paint.measureText(text, start, end) + radius*2);
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        float left = x;
        float right = x + textWidth;
        // The box spans the paint's ascent to descent around the baseline, not the line's top and
        // bottom, so it hugs the glyphs.
        float boxTop = paint.ascent() + baseline;
        float boxBottom = paint.descent() + baseline;
        Log.i("pyt",""+baseline);
        RectF rect = new RectF(left, boxTop, right, boxBottom);
        canvas.drawRoundRect(rect,radius,radius,paint);
        paint.setColor(Color.parseColor("#FFFFFF"));
        // Text starts radius px in, so the padding is equal on the left and right.
        canvas.drawText(text, start, end, x+radius, baseline, paint);
    }
}
