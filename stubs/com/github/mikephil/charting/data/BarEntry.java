// Stand-in for the bar entry of the chart library.
package com.github.mikephil.charting.data;

/**
 * Stand-in for the bar entry of the chart library, written from its callers in this app: the
 * height of the bar at x.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
