/*
 * Handles a pick from the date menu built by GuZhangDateClickListener for the
 * Fragment_SsjcHuoZai_GuZhang screen. Each preset label sets beginTime to midnight three, seven or
 * thirty days before today and endTime to the current moment, restores searchView's plain
 * background and triggers a REFRESH load. 更多 instead opens CustomMaintenRiliPopupView with a
 * GuZhangDateRangeListener built on this listener. Labels are matched by exact text against those
 * in GuZhangDateClickListener; any other text does nothing.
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

class GuZhangDateChoiceListener implements com.lxj.xpopup.b.f {
    final GuZhangDateClickListener dateClickListener;
    GuZhangDateChoiceListener(GuZhangDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    @Override
    public void a(int position, String selected) {
        // The branch is chosen by label text alone; position is not read.
        if (selected.equals("最近三天")) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = null;
            try {
                // Parsing today's string with a date-only pattern gives midnight, so the offset
                // below moves by whole days.
                date = simpleDateFormat.parse(DateUtils.getToday());
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("SSSSSSSSSSS",e.getMessage().toString());
            }
            calendar.setTime(new Date(date.getTime()));
            // If today is day D, begin is midnight of D-3 and end is now, giving three full days
            // plus today so far.
            calendar.add(Calendar.DAY_OF_YEAR,-3);
            Date dt1=calendar.getTime();
            dateClickListener.fragment.beginTime = dt1.getTime();
            // End is the current moment rather than the end of today.
            dateClickListener.fragment.endTime =  System.currentTimeMillis();
            // searchView's text is left as it was; only the background is reset.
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
            // Seven-day variant: today D gives a start at midnight of D-7.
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
            // Thirty-day variant: today D gives a start at midnight of D-30, with Calendar
            // crossing month and year boundaries.
            calendar.add(Calendar.DAY_OF_YEAR,-30);
            Date dt1=calendar.getTime();
            dateClickListener.fragment.beginTime = dt1.getTime();
            dateClickListener.fragment.endTime =  System.currentTimeMillis();
            dateClickListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            dateClickListener.fragment.loadDataFrom(LoadDataType.REFRESH);
        }else if(selected.equals("更多")){
            // Neither time is changed here; the popup gets a GuZhangDateRangeListener that holds
            // this listener.
            b_2.a(dateClickListener.fragment.getContext())
                    .a(dateClickListener.fragment.searchView)
                    .a(new CustomMaintenRiliPopupView(dateClickListener.fragment.getContext(),new GuZhangDateRangeListener(this)))
                    .a();
        }
    }
}
