/*
 * Date picker callback: the picked timestamp becomes the date field's text, then the chart
 * reloads.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

// 选择日期后，重新加载该日曲线
class AssistLineTimeListener implements DatePickerDialog.OnTimeSelectedListener {

    final AssistLineActivity activity;

    AssistLineTimeListener(AssistLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long timestamp) {
        // The load reads its query date from the date field.
        activity.dateText.setText(DateFormatUtils.format(timestamp, false));
        // Runs after setText; called first, it would query the previous date.
        activity.loadChartData();
    }

}
