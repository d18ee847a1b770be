// Stand-in for the plot grid of the XCL chart library.
package org.xclcharts.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the plot grid of the XCL chart library, written from its callers in this app:
 * a() shows the horizontal grid lines at the data axis labels.
 */
public class PlotGrid {

    private final Paint horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean horizontalVisible;

    public PlotGrid() {
        horizontalPaint.setColor(Color.rgb(220, 224, 230));
        horizontalPaint.setStrokeWidth(1f);
    }

    public void a() {
        horizontalVisible = true;
    }

    public boolean isHorizontalLinesVisible() {
        return horizontalVisible;
    }

    public Paint getHorizontalLinePaint() {
        return horizontalPaint;
    }
}
