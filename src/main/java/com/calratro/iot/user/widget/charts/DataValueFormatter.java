package com.calratro.iot.user.widget.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Values on pie slices and line points: whole numbers without decimals, nothing for 0 (so empty
 * slices carry no label).
 */
public class DataValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // A zero value gives no label. Other values keep at most one decimal, so 3.25 gives "3.3"
        // and 4.0 gives "4".
        if (value == 0) return "";
        return ChartLabels.number(value, 1);
    }
}
