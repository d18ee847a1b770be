/*
 * When a date is picked on the full-screen temperature screen, it is shown in dateText. A
 * NamedValue event carrying the same formatted date is then posted on the default EventBus for any
 * subscriber to that event name.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 时间选择监听实现
 *
 */
class TempFullScreenTimeListener implements DatePickerDialog.OnTimeSelectedListener {

    final ElecMonitorTempFullScreenActivity activity;

    TempFullScreenTimeListener(ElecMonitorTempFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long millseconds) {
        activity.dateText.setText(DateFormatUtils.format(millseconds,false));
        NamedValue event = new NamedValue("event_refrsh");
        event.setValue(DateFormatUtils.format(millseconds,false));
        EventBus.getDefault().post(event);
    }

}
