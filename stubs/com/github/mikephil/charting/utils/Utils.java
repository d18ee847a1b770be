// Stand-in for the drawing helpers of the chart library.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the drawing helpers of the chart library, written from its callers in this app:
 * draws an axis label anchored at a point, and converts dp to pixels.
 */
public final class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws text so that the point (x, y) sits at the anchor of its box (anchor 0.5/0 = top
     * centre), turned by angleDegrees around that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = fm.descent - fm.ascent;
        float ax = anchor == null ? 0f : anchor.x;
        float ay = anchor == null ? 0f : anchor.y;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angleDegrees != 0f) {
            int save = c.save();
            c.translate(x, y);
            c.rotate(angleDegrees);
            c.drawText(text, -width * ax, -height * ay - fm.ascent, paint);
            c.restoreToCount(save);
        } else {
            c.drawText(text, x - width * ax, y - height * ay - fm.ascent, paint);
        }
        paint.setTextAlign(align);
    }
}
