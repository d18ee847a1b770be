// Stand-in for the data (value) axis of the XCL chart library (under the short name the app uses).
package org.xclcharts.renderer.a;

import org.xclcharts.common.IFormatterTextCallBack;

/**
 * Stand-in for the data (value) axis of the XCL chart library under the short name the callers in
 * this app use: a(double) minimum, b(double) maximum, c(double) step between labels, d(int)
 * sub-divisions of a step marked by extra tick marks, a(formatter) the label formatter.
 */
public class d extends Axis {

    private double min;
    private double max = 100d;
    private double step;
    private int detailSteps = 1;
    private IFormatterTextCallBack labelFormatter;

    public void a(double min) {
        this.min = min;
    }

    public void b(double max) {
        this.max = max;
    }

    public void c(double step) {
        this.step = step;
    }

    public void d(int detailSteps) {
        this.detailSteps = Math.max(1, detailSteps);
    }

    public void a(IFormatterTextCallBack formatter) {
        this.labelFormatter = formatter;
    }

    public double getAxisMin() {
        return min;
    }

    /** The maximum, above the minimum even when the data gives none. */
    public double getAxisMax() {
        return max > min ? max : min + 1d;
    }

    /** The step between labels: the set one, or a fifth of the range. */
    public double getAxisSteps() {
        return step > 0d ? step : (getAxisMax() - min) / 5d;
    }

    public int getDetailSteps() {
        return detailSteps;
    }

    public String getFormattedLabel(double value) {
        String text = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        return labelFormatter != null ? labelFormatter.textFormatter(text) : text;
    }
}
