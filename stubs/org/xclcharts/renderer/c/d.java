// Stand-in for the guide line of the XCL chart library (under the short name the app uses).
package org.xclcharts.renderer.c;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for the guide line of the XCL chart library under the short name the callers in this
 * app use: the line(s) a chart draws through a touched point, with a(DyLineStyle) which lines and
 * a(LineStyle) how they are stroked.
 */
public class d {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public d() {
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2f);
    }

    /**
     * This stub ignores the style; the library's guide line draws only the lines the style names.
     */
    public void a(XEnum.DyLineStyle style) {
    }

    public void a(XEnum.LineStyle lineStyle) {
        linePaint.setPathEffect(lineStyle == XEnum.LineStyle.DASH ? new DashPathEffect(new float[]{10f, 6f}, 0f)
                : lineStyle == XEnum.LineStyle.DOT ? new DashPathEffect(new float[]{2f, 4f}, 0f) : null);
    }
}
