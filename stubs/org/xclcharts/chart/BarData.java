// Stand-in for the bar series of the XCL chart library.
package org.xclcharts.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bar series of the XCL chart library, written from its callers in this app: one
 * value per category, drawn in the series colour or in a colour per bar.
 */
public class BarData {

    private final String key;
    private final List<Double> dataSet;
    private final List<Integer> dataColor;
    private final int color;

    public BarData(String key, List<Double> dataSet, int color) {
        this(key, dataSet, new ArrayList<Integer>(), color);
    }

    public BarData(String key, List<Double> dataSet, List<Integer> dataColor, int color) {
        this.key = key;
        this.dataSet = dataSet == null ? new ArrayList<Double>() : dataSet;
        this.dataColor = dataColor == null ? new ArrayList<Integer>() : dataColor;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }

    public List<Integer> getDataColor() {
        return dataColor;
    }

    public int getColor() {
        return color;
    }

    /** The colour of bar i: its own colour when one is given, else the series colour. */
    public int getColor(int i) {
        return i < dataColor.size() ? dataColor.get(i) : color;
    }
}
