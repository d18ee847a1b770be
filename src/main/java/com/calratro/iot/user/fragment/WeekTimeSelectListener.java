/*
 * Writes the date chosen in the picker into the week fragment's dateText.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;

class WeekTimeSelectListener implements DatePickerDialog.OnTimeSelectedListener {

    final Fragment_FenXi_Week week;

    WeekTimeSelectListener(Fragment_FenXi_Week week) {
        this.week = week;
    }

    @Override
    public void onTimeSelected(long timestamp) {
        // Unlike the month listener, the full formatted string is shown, with the same false flag.
        week.dateText.setText(DateFormatUtils.format(timestamp, false));
    }
}
