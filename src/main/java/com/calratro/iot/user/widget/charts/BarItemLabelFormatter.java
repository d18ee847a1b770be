/*
 * Value text of BarChartView items.
 */
package com.calratro.iot.user.widget.charts;

import org.xclcharts.common.IFormatterDoubleCallBack;

/**
 * Value labels of BarChartView: at most one decimal.
 */
class BarItemLabelFormatter implements IFormatterDoubleCallBack {

    final BarChartView chartView;

    BarItemLabelFormatter(BarChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public String doubleFormatter(Double value) {
        // null gives ""; otherwise at most one decimal, half up: 4.75 gives "4.8", 7.0 gives "7".
        return value == null ? "" : ChartLabels.number(value, 1);
    }
}
