// Stand-in for the highlight of the chart library.
package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the highlight of the chart library, written from its callers in this app: the
 * picked value of a chart (its x, which for a pie is the slice index, its y and its data set).
 * a() is the x, as the callers name it.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float a() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
