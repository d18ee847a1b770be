/*
 * Applies a date range picked in the calendar popup to the point alarm fragment. It stores the
 * bounds as epoch milliseconds, shows the range text in unitText and refreshes the list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * calender click
 */
class PointAlarmCalendarListener implements CustomMaintenRiliPopupView.DateRangeCallback {
    final PointAlarmDateRangeListener owner;

    PointAlarmCalendarListener(PointAlarmDateRangeListener owner){
        this.owner = owner;
    }

    @Override
    public void onDateRangeSelected(String beginTime1, String endTime1) {
        // Both strings are parsed as yyyy-MM-dd in the default time zone, so the begin bound falls
        // at midnight starting the first chosen day.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Date beginTime2;
        Date endTime2;

        try {
            beginTime2 = format.parse(beginTime1);
            owner.fragment.beginTime =beginTime2.getTime();
            endTime2 = format.parse(endTime1);
            // The end bound is passed through DateUtils.endOfDayMillis rather than kept at that
            // day's midnight.
            owner.fragment.endTime =DateUtils.endOfDayMillis(endTime2);
            owner.fragment.unitText.setText(beginTime1 + "——" + endTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reload runs even if parsing fails. If the begin date fails, neither bound changes;
        // if only the end date fails, the new begin bound is kept with the old end bound.
        PointAlarmFragment.loadData(owner.fragment, LoadDataType.REFRESH);
    }
}
