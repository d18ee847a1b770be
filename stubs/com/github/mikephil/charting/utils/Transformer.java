// Stand-in for the value-to-pixel transformer of the chart library.
package com.github.mikephil.charting.utils;

/**
 * Stand-in for the value-to-pixel transformer of the chart library, written from its callers in
 * this app: maps chart values inside the shown ranges onto the content area of the view port.
 */
public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the shown ranges: x from xMin over xRange, y from yMin over yRange. */
    public void prepareMatrixValuePx(float xMin, float xRange, float yRange, float yMin) {
        this.xMin = xMin;
        this.xRange = xRange <= 0f ? 1f : xRange;
        this.yMin = yMin;
        this.yRange = yRange <= 0f ? 1f : yRange;
    }

    /**
     * Ignores the view port's zoom matrix, unlike the library, whose transformer also maps through
     * it.
     */
    public float pixelX(float x) {
        return viewPortHandler.contentLeft()
                + (x - xMin) / xRange * (viewPortHandler.contentRight() - viewPortHandler.contentLeft());
    }

    public float pixelY(float y) {
        return viewPortHandler.contentBottom()
                - (y - yMin) / yRange * (viewPortHandler.contentBottom() - viewPortHandler.contentTop());
    }

    public float valueX(float px) {
        float width = viewPortHandler.contentRight() - viewPortHandler.contentLeft();
        return xMin + (px - viewPortHandler.contentLeft()) / (width <= 0f ? 1f : width) * xRange;
    }

    /** Pixels per x unit. */
    public float getPixelsPerX() {
        return (viewPortHandler.contentRight() - viewPortHandler.contentLeft()) / xRange;
    }
}
