// Stand-in for the pie/rose slice of the XCL chart library.
package org.xclcharts.chart;

/**
 * Stand-in for the pie/rose slice of the XCL chart library, written from its callers in this app:
 * its label, its value (the caller gives each warning type's share of 360) and its colour.
 */
public class PieData {

    private final String label;
    private final double value;
    private final int color;

    public PieData(String label, double value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
