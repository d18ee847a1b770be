/*
 * Applies a picked date to the full-screen graph and reloads its chart, formatting the label by
 * whether day or month mode is checked.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

class GraphDatePickListener implements DatePickerDialog.OnTimeSelectedListener {
    final ElecMonitorCircuitsGraphFullScreenActivity activity;

    GraphDatePickListener(ElecMonitorCircuitsGraphFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long timeInMillis) {
        activity.dateText.setText(DateFormatUtils.format(timeInMillis, false));
        if (activity.switchBar.getCheckedRadioButtonId() == R.id.rbtnMonth) {
            // Month mode keeps only the first seven characters of the formatted date, the same cut
            // GraphRadioCheckListener applies to its month label.
            activity.dateText.setText(DateFormatUtils.format(timeInMillis, false).substring(0, 7));
        } else {
            activity.dateText.setText(DateFormatUtils.format(timeInMillis, false));
        }
        // The chart is reloaded after the label is set, in either mode.
        activity.loadChartData();
    }
}
