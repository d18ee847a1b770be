/*
 * Applies a date picked in the dialog. The label always shows the new date, and records reload
 * only once a part is chosen.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

class RunningEnvironmentTimeListener implements DatePickerDialog.OnTimeSelectedListener {
    final RunningEnvironmentActivity activity;

    RunningEnvironmentTimeListener(RunningEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long currentTime) {
        activity.binding.tvWenduDate.setText(DateFormatUtils.format(currentTime, false));
        // Records reload only for a positive partId, such as one stored by
        // RunningEnvironmentItemSelectedListener.
        if (activity.partId > 0) {
            activity.loadRecords(activity.partId, DateFormatUtils.format(currentTime, false));
        }
    }
}
