/*
 * Value text of SingleBarCartView items.
 */
package com.calratro.iot.user.widget.charts;

import org.xclcharts.common.IFormatterDoubleCallBack;

/**
 * Value labels of SingleBarCartView: at most one decimal.
 */
class SingleBarItemLabelFormatter implements IFormatterDoubleCallBack {

    final SingleBarCartView chartView;

    SingleBarItemLabelFormatter(SingleBarCartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public String doubleFormatter(Double value) {
        // null gives ""; otherwise at most one decimal, half up: 9.96 gives "10", 1.25 gives
        // "1.3".
        return value == null ? "" : ChartLabels.number(value, 1);
    }
}
