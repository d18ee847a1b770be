// Stand-in for the axis base of the chart library.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for the axis base of the chart library, written from its callers in this app: what an
 * axis draws and over which range. Short names as the callers use them: a(boolean) grid lines,
 * b(boolean) axis line, d(boolean) labels, a(int) grid and axis line colour, c(float) granularity,
 * c(int) / a(int, boolean) label count, d(float) / f(float) axis minimum / maximum.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.LTGRAY;
    /**
     * The library starts granularity at 1, not 0.
     */
    private float granularity = 0f;
    private int labelCount = 6;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void b(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void d(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void a(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void c(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void c(int count) {
        a(count, false);
    }

    /**
     * force is dropped here; the library clamps alike but keeps it.
     */
    public void a(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void d(float min) {
        axisMinimum = min;
    }

    public void f(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or null when the data decides. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The set maximum, or null when the data decides. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
