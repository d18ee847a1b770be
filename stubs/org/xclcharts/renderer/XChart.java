// Stand-in for the chart base of the XCL chart library.
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Stand-in for the chart base of the XCL chart library, written from its callers in this app: the
 * size of the drawing (setChartRange), the padding around the plot, an optional background colour
 * and the plot title; render(Canvas) draws the chart.
 */
public abstract class XChart {

    private float width;
    private float height;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private boolean applyBackground;
    private final Paint backgroundPaint = new Paint();
    private final PlotTitle plotTitle = new PlotTitle();

    public XChart() {
        backgroundPaint.setColor(Color.WHITE);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackground = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    public PlotTitle getPlotTitle() {
        return plotTitle;
    }

    /** The plot area: the chart range less the padding. */
    protected RectF plotArea() {
        return new RectF(paddingLeft, paddingTop, Math.max(paddingLeft, width - paddingRight),
                Math.max(paddingTop, height - paddingBottom));
    }

    public boolean render(Canvas canvas) {
        if (width <= 0f || height <= 0f) {
            return false;
        }
        if (applyBackground) {
            canvas.drawRect(0f, 0f, width, height, backgroundPaint);
        }
        float y = 0f;
        Paint title = plotTitle.c();
        if (!plotTitle.getTitle().isEmpty()) {
            y += title.getFontSpacing();
            title.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(plotTitle.getTitle(), width / 2f, y, title);
        }
        if (!plotTitle.getSubtitle().isEmpty()) {
            Paint sub = plotTitle.d();
            y += sub.getFontSpacing();
            sub.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(plotTitle.getSubtitle(), width / 2f, y, sub);
        }
        renderPlot(canvas, plotArea());
        return true;
    }

    /** Draws the chart inside the plot area. */
    protected abstract void renderPlot(Canvas canvas, RectF plot);
}
