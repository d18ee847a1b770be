// Stand-in for the plot title of the XCL chart library.
package org.xclcharts.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the plot title of the XCL chart library, written from its callers in this app: the
 * paints of the title (c) and subtitle (d), drawn above the plot when set.
 */
public class PlotTitle {

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private String subtitle = "";

    public PlotTitle() {
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(24f);
        subtitlePaint.setColor(Color.DKGRAY);
        subtitlePaint.setTextSize(18f);
    }

    public Paint c() {
        return titlePaint;
    }

    public Paint d() {
        return subtitlePaint;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
