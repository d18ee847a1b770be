/*
 * Receives the end time picked in TimingTaskDatePicker, formats it with DateFormatUtils and writes
 * it into AddTimingControlActivity's endTime and endTimeText. In one-off mode a time before the
 * current minute is refused with a toast. In repeating mode any time is accepted and only the part
 * after the space is displayed.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.datepicker.TimingTaskDatePicker;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;

/**
 * 功能：结束时间选择监听
 */
class EndTimeSelectListener implements TimingTaskDatePicker.DateSelectCallback {

    final AddTimingControlActivity activity;

    EndTimeSelectListener(AddTimingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long dateMillis) {
        String time = DateFormatUtils.format(dateMillis, true);
        long differTime = DateUtils.minutesBetween(DateUtils.getNowMinute(),time);

        // endTime is stored only once the chosen time has been accepted.
        if(activity.repeatText.getText().toString().equals("单次")){
            if(differTime<0){//小于0表示选择的时间在当前时间之前
                activity.showToast("时间不能早于今天");
                return;
            }else{
                activity.endTime = time + ":00";//结束时间
                activity.endTimeText.setText(time);
            }
        }else{
            activity.endTime = time + ":00";//结束时间
            String[] str = time.split(" ");//只取时间部分
            // split(" ")[1] relies on the formatted string having a space between its date and
            // time parts. The stored endTime keeps the date, and TimingTaskSaveTask strips it
            // again before sending.
            if(str[1] != null){
                activity.endTimeText.setText(str[1]);
            }
        }

    }
}
