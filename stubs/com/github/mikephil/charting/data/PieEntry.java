// Stand-in for the pie entry of the chart library.
package com.github.mikephil.charting.data;

/**
 * Stand-in for the pie entry of the chart library, written from its callers in this app: the
 * value of one slice and its label.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
