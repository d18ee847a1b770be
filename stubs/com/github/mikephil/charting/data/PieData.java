// Stand-in for the pie chart data of the chart library.
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * Stand-in for the pie chart data of the chart library, written from its callers in this app: one
 * data set of slices.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
