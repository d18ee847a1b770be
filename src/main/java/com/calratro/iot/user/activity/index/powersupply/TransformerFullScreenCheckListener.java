/*
 * Switches the full-screen transformer chart between day and month mode. The date text is reset to
 * today or to a month taken from DateUtils, and the picker's month mode follows. A NamedValue
 * event carrying the new text is then posted on the default EventBus.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.util.DateUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 选项卡选择监听实现
 *
 */
class TransformerFullScreenCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ElecMonitorTransformerFullScreenActivity activity;

    TransformerFullScreenCheckListener(ElecMonitorTransformerFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtnDay) {  //今日
            activity.dateText.setText(DateUtils.getToday());
            activity.datePicker.setMonthMode(false);
        } else if (checkedId == R.id.rbtnMonth) {  //本月
            activity.dateText.setText(DateUtils.getLastMonthEnd().substring(0, 7));
            activity.datePicker.setMonthMode(true);
        }
        // Posted for any checked id, so even a tab outside these two re-sends the current date
        // text unchanged.
        NamedValue event = new NamedValue("event_refrsh");
        event.setValue(activity.dateText.getText().toString());
        EventBus.getDefault().post(event);
    }

}
