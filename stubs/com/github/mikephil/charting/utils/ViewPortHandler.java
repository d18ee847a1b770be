// Stand-in for the view port handler of the chart library.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the view port handler of the chart library, written from its callers in this app:
 * the content area of a chart inside its view, and the zoom matrix whose x scale says how much of
 * the x range is shown at once (2 = half of it).
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private final Matrix matrixTouch = new Matrix();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        this.chartWidth = width;
        this.chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    /** Takes the zoom matrix; redraws the chart when invalidate is true. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Copied as given; the library's refresh also clamps scale and translation to the content
        // area.
        matrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return matrixTouch;
    }

    /** The x zoom, at least 1. */
    public float getScaleX() {
        float[] values = new float[9];
        matrixTouch.getValues(values);
        return Math.max(1f, values[Matrix.MSCALE_X]);
    }
}
