// Stand-in for the value label formatter of the chart library.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the value label formatter of the chart library, written from its callers in this
 * app: turns a drawn value (bar top, pie slice) into its text.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
