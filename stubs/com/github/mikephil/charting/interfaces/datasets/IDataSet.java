// Stand-in for the data set interface of the chart library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for the data set interface of the chart library, written from its callers in this app:
 * the entries of one series, its label and colours, as the charts draw them.
 */
public interface IDataSet<T extends Entry> {

    List<T> getValues();

    String getLabel();

    int getColor();

    int getColor(int index);
}
