package com.calratro.iot.user.widget.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The number above a bar: whole numbers without decimals, others with two.
 */
public class BarValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Rounded half-up to at most two decimals, with trailing zeros removed, so 7.5 gives "7.5"
        // and 3 gives "3".
        return ChartLabels.number(value, 2);
    }
}
