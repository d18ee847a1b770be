// Stand-in for the bar data set interface of the chart library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for the bar data set interface of the chart library, written from its callers in this
 * app: the bars of one series.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
