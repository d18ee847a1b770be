// Stand-in for the chart library's point class (under the short name the app uses).
package com.github.mikephil.charting.h;

import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for the chart library's point class under the short name ChartMarkerView in this app
 * uses; the same as MPPointF.
 */
public class g extends MPPointF {

    public g(float x, float y) {
        super(x, y);
    }
}
