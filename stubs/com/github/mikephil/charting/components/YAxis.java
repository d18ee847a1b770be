// Stand-in for the y axis of the chart library.
package com.github.mikephil.charting.components;

/**
 * Stand-in for the y axis of the chart library, written from its callers in this app.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    /**
     * The dependency is dropped here; the library keeps it.
     */
    public YAxis(AxisDependency dependency) {
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
