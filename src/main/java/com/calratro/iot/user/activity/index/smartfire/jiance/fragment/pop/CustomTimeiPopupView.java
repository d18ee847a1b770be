/*
 * Shows one date picker in a centred popup, started on today's date, with checks of a picker's day
 * against today and against a 30-day window. a() finds the picker in custom_time_popup, hides part
 * of its own layout and attaches a TimeDateChangedListener that is given this popup.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.calratro.iot.user.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.Calendar;

public class CustomTimeiPopupView extends CenterPopupView {

    private DatePicker datePicker;
    private int year;
    private int month;
    private int day;
    /** The date last picked, as text: month not padded, day padded to two digits. */
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    String tagA;
    String tagB;
    String tagC;
    DateSelectCallback listener;
    String title;

    public CustomTimeiPopupView(@NonNull Context context, String title, DateSelectCallback listener) {
        super(context);
        this.listener= listener;
        this.title = title;
    }

    @Override
    protected void a(){
        super.a();
        datePicker = findViewById(R.id.picker_begin);
        // 隐藏日期选择器内部的第一个子布局。
        ((LinearLayout) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).setVisibility(View.GONE);
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so no adjustment is
        // made.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, month, day, new TimeDateChangedListener(this));
    }


    @Override
    protected void b(){
        super.b();

    }



    /**
     * Compares the picked day at midnight with now: today gives false and tomorrow gives true.
     */
    boolean isFutureDate(DatePicker datePicker) {
        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();

        // 获取用户选择的日期
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);

        // 如果选择的日期比当前日期晚（即在未来），则返回 true
        return selectedCalendar.after(currentCalendar);
    }


    /**
     * The picked day at midnight is compared with now plus 30 days. A day 30 days ahead still
     * passes because its midnight comes before the current time of day, a day 31 days ahead fails,
     * and any past day passes.
     */
    final boolean isWithin30Days(DatePicker datePicker) {
        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();

        // 获取用户选择的日期
        Calendar selectedCalendar = Calendar.getInstance();

        // 设置当前日期加上30天后的日期
        currentCalendar.add(Calendar.DAY_OF_YEAR, 30);

        selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        // 如果选择的日期早于当前日期加上30天后的日期，则返回 true
        return selectedCalendar.before(currentCalendar);
    }

    @Override
    protected int getImplLayoutId() {
        // custom_time_popup must hold a DatePicker with id picker_begin.
        return R.layout.custom_time_popup;
    }


    public interface DateSelectCallback {
        void onDateSelected(String date);
    }

}
