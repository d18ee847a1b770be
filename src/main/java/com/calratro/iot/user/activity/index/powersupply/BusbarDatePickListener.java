/*
 * Date-picker listener for ElecMonitorCircuitsBusbarActivity.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

/**
 * After a date is picked, shows it and reloads via loadGraphData.
 */
class BusbarDatePickListener implements DatePickerDialog.OnTimeSelectedListener {
    final ElecMonitorCircuitsBusbarActivity activity;

    BusbarDatePickListener(ElecMonitorCircuitsBusbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long timeInMillis) {
        // The label is written before loadGraphData is called, so it already shows the new date
        // when the reload starts.
        activity.dateView.setText(DateFormatUtils.format(timeInMillis, false));
        activity.loadGraphData();
    }
}
