// Stand-in for the bar chart data of the chart library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for the bar chart data of the chart library, written from its callers in this app:
 * the bar data sets and the bar width in x units (a(float), as the callers name it).
 */
public class BarData extends ChartData<IBarDataSet> {

    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public void a(float width) {
        setBarWidth(width);
    }

    public float getBarWidth() {
        return barWidth;
    }
}
