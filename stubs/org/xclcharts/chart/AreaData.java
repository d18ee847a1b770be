// Stand-in for the area series of the XCL chart library.
package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the area series of the XCL chart library, written from its callers in this app:
 * one value per category, its line colour, the colour of the area below it and its dot style.
 */
public class AreaData {

    private final String key;
    private final List<Double> dataSet;
    private final int lineColor;
    private final int areaFillColor;
    private XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;

    public AreaData(String key, List<Double> dataSet, int lineColor, int areaFillColor) {
        this.key = key;
        this.dataSet = dataSet == null ? new ArrayList<Double>() : dataSet;
        this.lineColor = lineColor;
        this.areaFillColor = areaFillColor;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        this.dotStyle = style;
    }

    public XEnum.DotStyle getDotStyle() {
        return dotStyle;
    }

    public String getKey() {
        return key;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getAreaFillColor() {
        return areaFillColor;
    }
}
