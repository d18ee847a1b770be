// Stand-in for the line data set interface of the chart library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the line data set interface of the chart library, written from its callers in this
 * app: how a line chart draws one series.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    int getCircleColor();

    int getCircleHoleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();
}
