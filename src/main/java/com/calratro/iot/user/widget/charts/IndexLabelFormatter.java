package com.calratro.iot.user.widget.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X axis labels: the value is the index of the entry, shown as the label at that index (empty
 * between or beyond the labels).
 */
public class IndexLabelFormatter implements IAxisValueFormatter {

    private final List<String> labels;

    public IndexLabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        // Only values within 0.01 of a whole index get a label. 2.004 shows the label at index 2,
        // while 2.5 and -0.4 show nothing.
        if (labels == null || index < 0 || index >= labels.size() || Math.abs(value - index) > 0.01f) {
            return "";
        }
        return labels.get(index);
    }
}
