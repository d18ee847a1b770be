// Stand-in for the bar renderer settings of the XCL chart library.
package org.xclcharts.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the bar renderer settings of the XCL chart library, written from its callers in
 * this app: a(true) shows the value label above each bar in the f() paint, a(BarStyle) fills or
 * outlines the bars, b(px) is the widest a bar may be, c(px) the gap between the bars of one
 * category.
 */
public class Bar {

    private final Paint itemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean itemLabelVisible;
    private XEnum.BarStyle style = XEnum.BarStyle.FILL;
    private int maxWidth = Integer.MAX_VALUE;
    private int innerMargin = 2;

    public Bar() {
        itemLabelPaint.setColor(Color.BLACK);
        itemLabelPaint.setTextSize(18f);
        itemLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void a(boolean visible) {
        itemLabelVisible = visible;
    }

    public boolean isItemLabelVisible() {
        return itemLabelVisible;
    }

    public Paint f() {
        return itemLabelPaint;
    }

    public void a(XEnum.BarStyle style) {
        this.style = style;
    }

    public XEnum.BarStyle getBarStyle() {
        return style;
    }

    public void b(int maxWidthPx) {
        this.maxWidth = maxWidthPx;
    }

    public int getBarMaxWidth() {
        return maxWidth;
    }

    public void c(int marginPx) {
        this.innerMargin = marginPx;
    }

    public int getInnerMargin() {
        return innerMargin;
    }
}
