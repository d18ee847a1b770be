/*
 * Formats axis values by casting to int, which truncates toward zero: 2.9 shows 2, -2.9 shows -2.
 */
package com.calratro.iot.user.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

final class IntegerValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return ""+(int)value;
    }
}
