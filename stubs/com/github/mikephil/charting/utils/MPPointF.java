// Stand-in for the point class of the chart library.
package com.github.mikephil.charting.utils;

/**
 * Stand-in for the point class of the chart library, written from its callers in this app: a
 * mutable x/y pair (marker offsets, label anchors).
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
