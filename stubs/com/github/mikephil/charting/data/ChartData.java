// Stand-in for the chart data base of the chart library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart data base of the chart library, written from its callers in this app:
 * the data sets of a chart and how their values are labelled. Short names as the callers use
 * them: a(formatter), b(size) and c(colour) for the value labels.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> dataSets;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void a(IValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    /** Text size of the value labels, in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void b(float size) {
        setValueTextSize(size);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void c(int color) {
        setValueTextColor(color);
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getValues().size();
        }
        return count;
    }

    /** The value label text of an entry, through the formatter when one is set. */
    public String formatValue(Entry entry, int dataSetIndex) {
        if (valueFormatter != null) {
            // Passes null for the view port handler, where the library hands the chart's.
            return valueFormatter.getFormattedValue(entry.getY(), entry, dataSetIndex, null);
        }
        float y = entry.getY();
        return y == (long) y ? String.valueOf((long) y) : String.valueOf(y);
    }
}
