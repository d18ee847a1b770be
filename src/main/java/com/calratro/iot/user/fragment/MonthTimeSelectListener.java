/*
 * Writes the date chosen in the picker into the month fragment's dateText.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;

class MonthTimeSelectListener implements DatePickerDialog.OnTimeSelectedListener {

    final Fragment_FenXi_Month month;

    MonthTimeSelectListener(Fragment_FenXi_Month month) {
        this.month = month;
    }

    @Override
    public void onTimeSelected(long timestamp) {
        // Only the first seven characters of the formatted timestamp are kept; a shorter string
        // would throw StringIndexOutOfBoundsException.
        month.dateText.setText(DateFormatUtils.format(timestamp, false).substring(0, 7));
    }
}
