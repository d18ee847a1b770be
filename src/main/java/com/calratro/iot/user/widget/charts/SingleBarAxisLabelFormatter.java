/*
 * Data axis text of SingleBarCartView.
 */
package com.calratro.iot.user.widget.charts;

import org.xclcharts.common.IFormatterTextCallBack;

/**
 * Labels of the data axis of SingleBarCartView: whole numbers.
 */
class SingleBarAxisLabelFormatter implements IFormatterTextCallBack {

    final SingleBarCartView chartView;

    SingleBarAxisLabelFormatter(SingleBarCartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public String textFormatter(String value) {
        // Parsed and rounded half up to a whole number: "12.5" gives "13", "100.0" gives "100";
        // non-numeric text passes through unchanged.
        return ChartLabels.text(value, 0);
    }
}
