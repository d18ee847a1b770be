/*
 * Reacts to a pick in the four-label date menu set up by DongzuoDateClickListener. Each of the
 * three preset labels does the same thing: it sets the fragment's beginTime to midnight a fixed
 * number of days before today and endTime to the current moment, resets searchView's background,
 * and then refreshes. The 更多 label instead opens CustomMaintenRiliPopupView, and its
 * DongzuoCalendarRangeListener sets the times later. Labels are matched by text, so they must
 * equal the strings in DongzuoDateClickListener exactly; any other text does nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.util.Log;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomMaintenRiliPopupView;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.lxj.xpopup.b_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DongzuoDateChoiceListener implements com.lxj.xpopup.b.f {
    final DongzuoDateClickListener dateClickListener;
    DongzuoDateChoiceListener(DongzuoDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    @Override
    public void a(int position, String selected) {
        // Only the label text picks the branch; position is not read.
        if (selected.equals("最近三天")) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = null;
            try {
                // Parsing today's date string with a date-only pattern yields midnight and drops
                // the time of day, so the offset below counts whole days.
                date = simpleDateFormat.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("SSSSSSSSSSS",e.getMessage().toString());
            }
            calendar.setTime(new Date(date.getTime()));
            // If today is day D, begin is midnight of D-3 and end is now, so the window holds
            // three whole days plus today so far.
            calendar.add(Calendar.DAY_OF_YEAR,-3);
            Date dt1=calendar.getTime();
            dateClickListener.fragment.beginTime = dt1.getTime();
            // End is the current moment, not the end of today as in the calendar callback.
            dateClickListener.fragment.endTime =  System.currentTimeMillis();
            // Preset picks restore the plain background but leave searchView's text unchanged.
            dateClickListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
        }else if(selected.equals("最近七天")){
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = simpleDateFormat.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(new Date(date.getTime()));
            // Same steps with a seven-day offset: today D gives a start at midnight of D-7.
            calendar.add(Calendar.DAY_OF_YEAR,-7);
            Date dt1=calendar.getTime();
            dateClickListener.fragment.beginTime = dt1.getTime();
            dateClickListener.fragment.endTime =  System.currentTimeMillis();
            dateClickListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
        }else if(selected.equals("最近三十天")){
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = simpleDateFormat.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(new Date(date.getTime()));
            // Thirty-day offset: today D gives a start at midnight of D-30; Calendar rolls across
            // month and year boundaries.
            calendar.add(Calendar.DAY_OF_YEAR,-30);
            Date dt1=calendar.getTime();
            dateClickListener.fragment.beginTime = dt1.getTime();
            dateClickListener.fragment.endTime =  System.currentTimeMillis();
            dateClickListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
        }else if(selected.equals("更多")){
            // Nothing changes here; the times change and the refresh runs only when the calendar's
            // range callback fires, and passing this listener lets that callback reach the
            // fragment.
            b_2.a(dateClickListener.fragment.getContext())
                    .a(dateClickListener.fragment.searchView)
                    .a(new CustomMaintenRiliPopupView(dateClickListener.fragment.getContext(),new DongzuoCalendarRangeListener(this)))
                    .a();
        }
    }
}
