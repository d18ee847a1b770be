/*
 * Turns a chosen date-range label into the fragment's beginTime and endTime and reloads its list.
 * Each of the three fixed labels takes today's date at midnight and steps back 3, 7 or 30 days for
 * the start, and uses the current instant as the end. It then restores searchView's normal
 * background and asks for a REFRESH load. The 更多 label instead opens CustomMaintenRiliPopupView,
 * whose BaoJingDateRangeListener sets both bounds from a picked range.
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

class BaoJingDateOptionListener implements com.lxj.xpopup.b.f {
    final BaoJingDateMenuClickListener menuListener;

    BaoJingDateOptionListener(BaoJingDateMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Matching is on the label text, not the position, so a string outside the four labels changes
     * neither the times nor the list.
     */
    @Override
    public void a(int position, String selected) {
        if (selected.equals("最近三天")) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date curDate = null;
            try {
                // The yyyy-MM-dd pattern has no time fields, so the parsed Date is midnight of the
                // current day in the default time zone, and the start lands on a day boundary.
                curDate = sdf.parse(DateUtils.getCurrentDate());
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("SSSSSSSSSSS",e.getMessage().toString());
            }
            c.setTime(new Date(curDate.getTime()));
            // Example: on day 10 at 15:00 the start becomes midnight of day 7 and the end is day
            // 10 at 15:00, a span of three days and fifteen hours. The seven- and thirty-day
            // branches differ only in this offset.
            c.add(Calendar.DAY_OF_YEAR, -3);
            Date monday = c.getTime();
            menuListener.fragment.beginTime=monday.getTime();
            menuListener.fragment.endTime=System.currentTimeMillis();
            menuListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            menuListener.fragment.loadData(LoadDataType.REFRESH);
        } else if (selected.equals("最近七天")) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = null;
            try {
                curDate = sdf.parse(DateUtils.getCurrentDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(new Date(curDate.getTime()));
            c.add(Calendar.DAY_OF_YEAR, -7);
            Date monday = c.getTime();
            menuListener.fragment.beginTime=monday.getTime();
            menuListener.fragment.endTime=System.currentTimeMillis();
            menuListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            menuListener.fragment.loadData(LoadDataType.REFRESH);
        } else if (selected.equals("最近三十天")) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = null;
            try {
                curDate = sdf.parse(DateUtils.getCurrentDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(new Date(curDate.getTime()));
            c.add(Calendar.DAY_OF_YEAR, -30);
            Date monday = c.getTime();
            menuListener.fragment.beginTime=monday.getTime();
            menuListener.fragment.endTime=System.currentTimeMillis();
            menuListener.fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
            menuListener.fragment.loadData(LoadDataType.REFRESH);
        } else if (selected.equals("更多")) {
            // This branch sets no times. BaoJingDateRangeListener writes them and triggers the
            // reload once a range is picked in the pop-up.
            b_2.a(menuListener.fragment.getContext()).a(menuListener.fragment.searchView)
                    .a(new CustomMaintenRiliPopupView(menuListener.fragment.getContext(),new BaoJingDateRangeListener(this)))
                    .a();
        }
    }
}
