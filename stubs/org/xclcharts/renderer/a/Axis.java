// Stand-in for the axis base of the XCL chart library.
package org.xclcharts.renderer.a;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the axis base of the XCL chart library, written from its callers in this app: the
 * paints of the axis line (g), tick marks (h) and tick labels (i), and e() / k() to hide the axis
 * line / tick marks, under the short names the callers use.
 */
public class Axis {

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean axisLineVisible = true;
    private boolean tickMarksVisible = true;

    public Axis() {
        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(2f);
        tickMarksPaint.setColor(Color.BLACK);
        tickMarksPaint.setStrokeWidth(2f);
        tickLabelPaint.setColor(Color.DKGRAY);
        tickLabelPaint.setTextSize(18f);
    }

    public Paint g() {
        return axisPaint;
    }

    public Paint h() {
        return tickMarksPaint;
    }

    public Paint i() {
        return tickLabelPaint;
    }

    public void e() {
        axisLineVisible = false;
    }

    public void k() {
        tickMarksVisible = false;
    }

    public boolean isAxisLineVisible() {
        return axisLineVisible;
    }

    public boolean isTickMarksVisible() {
        return tickMarksVisible;
    }
}
