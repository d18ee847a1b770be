package com.calratro.iot.user.widget.charts;

import org.xclcharts.common.IFormatterTextCallBack;

/**
 * Labels of the data axis of BarChartView: whole numbers.
 */
class BarAxisLabelFormatter implements IFormatterTextCallBack {

    final BarChartView chartView;

    BarAxisLabelFormatter(BarChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public String textFormatter(String value) {
        // Zero decimals, so "12.6" gives "13". Text that is not a number stays as it is.
        return ChartLabels.text(value, 0);
    }
}
