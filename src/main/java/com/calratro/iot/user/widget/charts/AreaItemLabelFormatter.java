/*
 * Value text of AreaChartView points.
 */
package com.calratro.iot.user.widget.charts;

import org.xclcharts.common.IFormatterDoubleCallBack;

/**
 * Value labels of AreaChartView: at most one decimal.
 */
class AreaItemLabelFormatter implements IFormatterDoubleCallBack {

    final AreaChartView chartView;

    AreaItemLabelFormatter(AreaChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public String doubleFormatter(Double value) {
        // null gives ""; otherwise at most one decimal, half up: 2.25 gives "2.3", 3.0 gives "3".
        return value == null ? "" : ChartLabels.number(value, 1);
    }
}
