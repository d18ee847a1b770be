/*
 * Receives the start time picked in TimingTaskDatePicker and writes it into
 * AddTimingControlActivity's startTime and timeText, mirroring EndTimeSelectListener. The repeat
 * label decides the rule: one-off tasks refuse a time before the current minute with a toast.
 * Repeating tasks accept any time and display only the part after the space.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.datepicker.TimingTaskDatePicker;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;

/**
 * 功能：开始时间选择监听。
 *
 */
class StartTimeSelectListener implements TimingTaskDatePicker.DateSelectCallback {

    final AddTimingControlActivity activity;

    StartTimeSelectListener(AddTimingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long dateMillis) {//时间戳
        String time = DateFormatUtils.format(dateMillis, true);
        long differTime = DateUtils.minutesBetween(DateUtils.getNowMinute(),time);

        // startTime is stored as "date time:00" only once the chosen time has been accepted.
        if(activity.repeatText.getText().toString().equals("单次")){
            if(differTime<0){//小于0表示选择的时间在当前时间之前
                activity.showToast("时间不能早于今天");
                return;
            }
            activity.startTime = time + ":00";//开始时间
            //开始时间
            activity.timeText.setText(time);
        }else{
            activity.startTime = time + ":00";//开始时间
            String[] str = time.split(" ");//只取时间部分
            // The full date-and-time string is still stored in repeating mode. TimingTaskSaveTask
            // later keeps only the part after the space when the period type is 1.
            if(str[1] != null){
                activity.timeText.setText(str[1]);
            }
        }

    }

}
