/*
 * Shows a begin and an end date picker in a popup and reports the chosen range to a
 * DateRangeCallback as two year-month-day strings. a() finds both pickers, hides part of each
 * picker's own layout and starts both on today's date. b() sends the range, using today's date for
 * any side whose selected flag is false.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.calratro.iot.user.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.Calendar;

public class CustomMaintenRiliPopupView extends PartShadowPopupView {


    /**
     * Read by b(): a side still false is reported as today's date.
     */
    boolean beginSelected = false;
    boolean endSelected = false;

    private int year;
    private int month;
    private int day;
    DatePicker beginPicker;
    private DatePicker endPicker;

    DateRangeCallback listener;


    String selectedBeginYear;
    String selectedBeginMonth;
    String selectedBeginDay;
    String selectedEndYear;
    String selectedEndMonth;
    String selectedEndDay;

    private int endYear;
    private int endMonth;
    private int endDay;

    public CustomMaintenRiliPopupView(@NonNull Context context, DateRangeCallback listener) {
        super(context);
        this.listener = listener;

    }

    @Override
    protected void a(){
        super.a();
        beginPicker = findViewById(R.id.picker_begin);
        endPicker = findViewById(R.id.picker_end);
        // 隐藏日期选择器内部的第一个子布局。
        ((LinearLayout) ((ViewGroup) beginPicker.getChildAt(0)).getChildAt(0)).setVisibility(View.GONE);
        ((LinearLayout) ((ViewGroup) endPicker.getChildAt(0)).getChildAt(0)).setVisibility(View.GONE);
        // Calendar months are zero-based, e.g. 2 for March, which is also what DatePicker.init
        // takes.
        final Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        beginPicker.init(year, month, day, new MaintenBeginDateChangedListener(this));
        endPicker.init(year, month, day, new MaintenEndDateChangedListener(this));
    }


    @Override
    protected void b(){
        super.b();
        // Turns the stored zero-based month into calendar numbering for the text. For example, 2
        // becomes 3, giving year-3-5 on the fifth day of that month, with no zero padding.
        month = month+1;

        // 根据开始日期和结束日期的选择情况回调，未选择的一方使用当前日期
        if (beginSelected && !endSelected) {
            listener.onDateRangeSelected((selectedBeginYear+"-"+selectedBeginMonth+"-"+selectedBeginDay), (year + "-" + month + "-" + day));
        }else if (!beginSelected && endSelected){
            listener.onDateRangeSelected((year+"-"+month+"-"+day), (selectedEndYear+"-"+selectedEndMonth+"-"+selectedEndDay));
        }else if (!beginSelected && ! endSelected){
            listener.onDateRangeSelected((year+"-"+month+"-"+day), (year+"-"+month+"-"+day));
        }
    }


    /**
     * The picked day is set to midnight and compared with now, so today gives false and any later
     * day gives true.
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
     * Both days are set to midnight, so the times of day drop out; the result is true only when
     * the end day is strictly earlier.
     */
    boolean isEndBeforeStart(DatePicker beginPicker, DatePicker endPicker) {
        // 获取开始日期
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        beginCalendar.set(beginPicker.getYear(), beginPicker.getMonth(), beginPicker.getDayOfMonth(), 0, 0, 0);
        endCalendar.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth(), 0, 0, 0);

        // 如果结束日期比开始日期早，则返回 true
        return endCalendar.before(beginCalendar);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must hold DatePickers with ids picker_begin and picker_end for a() to find.
        return R.layout.custom_rili_popup;
    }

    public interface DateRangeCallback {
        void onDateRangeSelected(String startDate, String endDate);
    }

}
