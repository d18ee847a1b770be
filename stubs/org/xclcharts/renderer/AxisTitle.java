// Stand-in for the axis titles of the XCL chart library.
package org.xclcharts.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the axis titles of the XCL chart library, written from its callers in this app:
 * the paints of the left (a) and lower (b) axis titles, drawn when a title is set.
 */
public class AxisTitle {

    private final Paint leftTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowerTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String leftTitle = "";
    private String lowerTitle = "";

    public AxisTitle() {
        leftTitlePaint.setColor(Color.DKGRAY);
        leftTitlePaint.setTextSize(20f);
        lowerTitlePaint.setColor(Color.DKGRAY);
        lowerTitlePaint.setTextSize(20f);
    }

    public Paint a() {
        return leftTitlePaint;
    }

    public Paint b() {
        return lowerTitlePaint;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getLowerTitle() {
        return lowerTitle;
    }
}
