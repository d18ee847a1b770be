/*
 * Shows a date picked in DatePickerDialog in the full-screen activity's date label and posts it on
 * the default EventBus.
 */
package com.calratro.iot.user.activity.index.smartfire;

import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;

class FireBoxTimeSelectListener implements DatePickerDialog.OnTimeSelectedListener{

    final FireBoxPowerFullScreenActivity activity;

    FireBoxTimeSelectListener(FireBoxPowerFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(long t) {
        String time = DateFormatUtils.format(t,false);
        activity.dateText.setText(time);

        // Subscribers get a NamedValue named "event_refrsh" whose value is formatted with the same
        // arguments as the label text, so both show the same string.
        NamedValue param = new NamedValue("event_refrsh");
        param.setValue(DateFormatUtils.format(t, false));
        EventBus.getDefault().post(param);
    }
}
