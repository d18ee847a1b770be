/*
 * Applies a day picked in the date dialog to MsgActivity: it sets the time range code to "3",
 * shows the day in the date label using DateUtils.dayFormat, then posts the new range.
 */
package com.calratro.iot.user.activity.message;

import java.util.Date;

import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

class DateSelectListener implements DatePickerDialog.OnTimeSelectedListener{
    final MsgActivity activity;
    DateSelectListener(MsgActivity activity){this.activity = activity;}
    @Override
    public void onTimeSelected(long millseconds) {
        // The code is set before postTimeRange so the posted range is the custom day, not the "0"
        // that a tab change resets it to.
        activity.selectedTimeRange = "3";
        activity.dateText.setText(DateUtils.dayFormat.format(new Date(millseconds)));
        activity.postTimeRange();
    }
}
