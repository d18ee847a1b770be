package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.datepicker.TimingTaskDatePicker;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;

/**
 * 时间选择
 *
 */
class DateSelectHandler implements TimingTaskDatePicker.DateSelectCallback {
    final AddTimingTaskActivity activity;

    DateSelectHandler(AddTimingTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * The time text shows the full value for a one-time task and only the part after the space for
     * a repeating one.
     */
    @Override
    public void onDateSelected(long time) {
        String val = DateFormatUtils.format(time, true);
        long minutes = DateUtils.minutesBetween(DateUtils.getNowMinute(), val);
        boolean once = "单次".equals(activity.repeatText.getText().toString());
        // A negative minute count means the chosen time is before the current minute; the
        // toast warns and neither the start time nor the text is set.
        if (once && minutes < 0) {
            activity.showToast("时间不能早于今天");
            return;
        }
        // 添加秒
        activity.startTime = val + ":00";
        if (once) {//单次
            activity.timeText.setText(val);
        } else {
            // Assumes the formatted value holds a space; with no space, v[1] throws rather than
            // being null.
            String[] v = val.split(" ");
            if (v[1] != null)
                activity.timeText.setText(v[1]);
        }
    }
}
