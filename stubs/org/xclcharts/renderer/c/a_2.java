// Stand-in for the anchor point of the XCL chart library (under the short name the app uses).
package org.xclcharts.renderer.c;

import org.xclcharts.renderer.XEnum;

/**
 * Stand-in for the anchor point of the XCL chart library under the short name the callers in this
 * app use: a note drawn at one data point (series index, point index). a(text) its text, c(size)
 * its text size, e(px) its corner radius, d(colour) its box colour, g(colour) its pointer line
 * colour.
 */
public class a_2 {

    private final int dataSeriesIndex;
    private final int dataChildIndex;
    private final XEnum.AnchorStyle style;
    private String anchor = "";
    private float textSize = 18f;
    private float radius = 4f;
    private int bgColor;
    private int lineColor;

    public a_2(int dataSeriesIndex, int dataChildIndex, XEnum.AnchorStyle style) {
        this.dataSeriesIndex = dataSeriesIndex;
        this.dataChildIndex = dataChildIndex;
        this.style = style;
    }

    public void a(String anchor) {
        this.anchor = anchor == null ? "" : anchor;
    }

    public void c(float textSize) {
        this.textSize = textSize;
    }

    public void e(float radius) {
        this.radius = radius;
    }

    public void d(int color) {
        this.bgColor = color;
    }

    public void g(int color) {
        this.lineColor = color;
    }

    public int getDataSeriesIndex() {
        return dataSeriesIndex;
    }

    public int getDataChildIndex() {
        return dataChildIndex;
    }

    public XEnum.AnchorStyle getAnchorStyle() {
        return style;
    }

    public String getAnchor() {
        return anchor;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getRadius() {
        return radius;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getLineColor() {
        return lineColor;
    }
}
