/*
 * Turns a choice from the point alarm fragment's date range menu into query bounds. Each of the
 * three preset labels sets beginTime to midnight of today minus 3, 7 or 30 days and endTime to the
 * current time, shows the range in unitText and refreshes the list. The fourth label opens a
 * calendar popup whose PointAlarmCalendarListener does the same for a custom range. Any other text
 * is ignored.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.util.Log;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间范围选择事件
 */
class PointAlarmDateRangeListener implements OnSelectListener {
    final PointAlarmFragment fragment;

    PointAlarmDateRangeListener(PointAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position, String text) {
        // Options are matched on their displayed text, not on position, so a menu label changed
        // without updating these strings stops matching its branch.
        if(text.equals("最近三天")){
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date datesSelected = null;
            try {
                // Today's date string is parsed back with the yyyy-MM-dd pattern, which drops the
                // time of day, so the start lands on midnight.
                datesSelected = sdf.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("SSSSSSSSSSS",e.getMessage().toString());
            }
            c.setTime(new Date(datesSelected.getTime()));
            // Calendar.add on DAY_OF_YEAR rolls across month and year boundaries. For example, if
            // today is the 2nd, subtracting 3 lands on the second-to-last day of the previous
            // month.
            c.add(Calendar.DAY_OF_YEAR, -3);
            Date beginTime2 = c.getTime();
            fragment.beginTime = beginTime2.getTime();
            // The end bound is the current moment, unlike the calendar path, which passes the
            // chosen end date through DateUtils.endOfDayMillis.
            fragment.endTime = System.currentTimeMillis();
            // Example: if today is the 10th, the start is 00:00 on the 7th and the label runs from
            // the 7th to the 10th of the same month.
            fragment.unitText.setText(sdf.format(beginTime2) + "——" + DateUtils.getToday());
            PointAlarmFragment.loadData(fragment, LoadDataType.REFRESH);
        }else if(text.equals("最近七天")){
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date datesSelected = null;
            try {
                datesSelected = sdf.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(new Date(datesSelected.getTime()));
            // Same steps as the three-day branch with a 7-day offset.
            c.add(Calendar.DAY_OF_YEAR, -7);
            Date beginTime2 = c.getTime();
            fragment.beginTime = beginTime2.getTime();
            fragment.endTime = System.currentTimeMillis();
            fragment.unitText.setText(sdf.format(beginTime2) + "——" + DateUtils.getToday());
            PointAlarmFragment.loadData(fragment, LoadDataType.REFRESH);
        }else if(text.equals("最近三十天")){
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date datesSelected = null;
            try {
                datesSelected = sdf.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(new Date(datesSelected.getTime()));
            // Same steps again with a 30-day offset.
            c.add(Calendar.DAY_OF_YEAR, -30);
            Date beginTime2 = c.getTime();
            fragment.beginTime = beginTime2.getTime();
            fragment.endTime = System.currentTimeMillis();
            fragment.unitText.setText(sdf.format(beginTime2) + "——" + DateUtils.getToday());
            PointAlarmFragment.loadData(fragment, LoadDataType.REFRESH);
        }else if(text.equals("更多")){
            // The popup is anchored under searchLayout, and its callback is built around this
            // listener so it reaches the same fragment through the fragment field.
            XPopup.get(fragment.getContext())
                    .atView(fragment.searchLayout)
                    .asCustom(new CustomMaintenRiliPopupView(fragment.getContext(), new PointAlarmCalendarListener(this))).show();
        }

    }
}
