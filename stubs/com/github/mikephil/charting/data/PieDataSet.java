// Stand-in for the pie data set of the chart library.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the pie data set of the chart library, written from its callers in this app: the
 * slices, coloured by index.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
