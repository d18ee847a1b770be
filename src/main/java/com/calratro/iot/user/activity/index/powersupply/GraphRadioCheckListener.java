/*
 * Switches the full-screen graph between day and month mode. It resets the date label and the
 * picker's month mode, then reloads the chart.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;

class GraphRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ElecMonitorCircuitsGraphFullScreenActivity activity;

    GraphRadioCheckListener(ElecMonitorCircuitsGraphFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtnDay) {
            activity.dateText.setText(DateUtils.getToday());
            activity.datePicker.setMonthMode(false);
        } else if (checkedId == R.id.rbtnMonth) {
            // Month mode starts from DateUtils.getLastMonthEnd cut to seven characters, while day
            // mode starts from today.
            activity.dateText.setText(DateUtils.getLastMonthEnd().substring(0, 7));
            activity.datePicker.setMonthMode(true);
        }
        // Any other checked id still triggers a reload with the label and picker mode unchanged.
        activity.loadChartData();
    }
}
