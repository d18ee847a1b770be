/*
 * Writes a picked date into the transformer full-screen date text in the form the checked tab
 * expects. It then posts that text as a NamedValue event on the default EventBus, so the event
 * carries exactly what is displayed.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.R;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 时间选择监听实现
 *
 */
class TransformerFullScreenTimeListener implements DatePickerDialog.OnTimeSelectedListener {

    final ElecMonitorTransformerFullScreenActivity activity;

    TransformerFullScreenTimeListener(ElecMonitorTransformerFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long millseconds) {
        //今日
        if (activity.switchBar.getCheckedRadioButtonId() == R.id.rbtnDay) {
            activity.dateText.setText(DateFormatUtils.format(millseconds,false));
        }
        //本月
        else if (activity.switchBar.getCheckedRadioButtonId() == R.id.rbtnMonth) {
            // In month mode only the first 7 characters of the formatted date are kept, the same
            // length the check listener writes when the month tab is picked.
            activity.dateText.setText(DateFormatUtils.format(millseconds,false).substring(0, 7));
        }
        else {
            // With no tab or an unknown one checked, the full date is shown as in day mode.
            activity.dateText.setText(DateFormatUtils.format(millseconds,false));
        }
        NamedValue event = new NamedValue("event_refrsh");
        event.setValue(activity.dateText.getText().toString());
        EventBus.getDefault().post(event);
    }

}
