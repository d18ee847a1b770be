// Stand-in for the chart entry of the chart library.
package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart entry of the chart library, written from its callers in this app: one
 * x/y value. k() and c() are the x and y under the short names some callers use.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float k() {
        return x;
    }

    public float c() {
        return y;
    }
}
