// Stand-in for the line data set of the chart library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for the line data set of the chart library, written from its callers in this app: one
 * line, with its point circles and optional fill below it. Short names as the callers use them:
 * b = circle colour, c = circle hole colour, d = draw circles, f = draw filled, l = fill colour.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void b(int color) {
        circleColor = color;
    }

    public void c(int color) {
        circleHoleColor = color;
    }

    public void d(boolean enabled) {
        drawCircles = enabled;
    }

    public void f(boolean filled) {
        drawFilled = filled;
    }

    public void l(int color) {
        fillColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }
}
