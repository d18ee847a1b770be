// Stand-in for the chart library's highlight (under the short name the app uses).
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for the chart library's highlight under the short name ChartMarkerView in this app
 * uses; the same as Highlight.
 */
public class d extends Highlight {

    public d(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
