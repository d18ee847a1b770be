/*
 * A month calendar view that opens on today's date and lets the user page between months and pick
 * a day. initView reads today, inflates the layout and binds a CalendarAdapter. Each month switch
 * changes monthOffset and builds a new adapter relative to today's month. A day click copies the
 * chosen day, year and month into the schedule fields and pushes them to every registered
 * DateSelectListener, which is how DateView learns the choice. monthStep, selectedStep and
 * selectedIndex remember which month and cell were picked, so the highlight returns when the user
 * pages back.
 */
package com.calratro.iot.user.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期控件
 *
 */
public class DatePopView extends RelativeLayout implements View.OnClickListener, PopupCallback {

    private TextView titleView;
    private ImageButton  preMonthButton;
    private ImageButton  nextMonthButton;
    private GridView gridView;
    /**
     * Number of months between today's month and the shown month; passed to the adapter.
     */
    private int monthOffset = 0;
    private int yearOffset = 0;
    private CalendarAdapter adapter = null;
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    private String selectedDate = "";
    private Context context;
    private int anchor = 0;
    private List<DateSelectListener> valueListeners;
    /**
     * Moves in step with monthOffset and is matched against selectedStep.
     */
    private int monthStep = 0;
    private String scheduleYear;
    private String scheduleMonth;
    private String scheduleDay;
    /**
     * Grid cell and month step of the last picked day, -1 before any pick.
     */
    private int selectedIndex = -1;
    private int selectedStep = -1;

    protected int offset;

    public DatePopView(Context context) {
        super(context);
        initView(context);
    }

    public DatePopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DatePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void loadToday() {
        Date date = new Date();
        // Padded "yyyy-MM-dd" text; parseInt drops the leading zeros, so currentMonth and
        // currentDay are plain ints.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        selectedDate = df.format(date);
        splitSelectedDate();
        currentYear = Integer.parseInt(scheduleYear);
        currentMonth = Integer.parseInt(scheduleMonth);
        currentDay = Integer.parseInt(scheduleDay);
    }

    private void splitSelectedDate() {
        scheduleDay = selectedDate.split("-")[2];
        scheduleYear = selectedDate.split("-")[0];
        scheduleMonth = selectedDate.split("-")[1];
    }

    private void initView(Context context) {
        this.context = context;
        // Today must be loaded before bindCalendar, which builds the adapter from currentYear,
        // currentMonth and currentDay.
        loadToday();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_calendar, this,true);
        titleView = (TextView) findViewById(R.id.tvTitleDate);
        preMonthButton = (ImageButton) findViewById(R.id.ibtnSwitchToPreMonth);
        preMonthButton.setOnClickListener(this);
        nextMonthButton = (ImageButton) findViewById(R.id.ibtnSwitchToNextMonth);
        nextMonthButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        bindCalendar(context);
    }

    private void bindCalendar(Context context) {
        // Each call makes a new adapter with no selected cell; onClick restores the selection
        // afterwards when needed.
        adapter = new CalendarAdapter(context,monthOffset, yearOffset, currentYear, currentMonth, currentDay) ;
        gridView.setAdapter(adapter);
        adapter.setOnDayClickListener(new DayClickHandler());
        // The title uses the year and month the adapter resolved from the offset, not currentYear.
        titleView.setText(String.format(Locale.CHINA,"%s年%s月", adapter.getDisplayYear(),adapter.getDisplayMonth()));
    }

    private void notifyValueListeners() {
        if (valueListeners != null) {
            for (DateSelectListener listener : valueListeners) {
                listener.setValue(scheduleDay, scheduleYear, scheduleMonth);
            }
        }
    }

    public String getSelectDate() {
        // Re-pads month and day to two digits, so month "3" and day "7" become "03" and "07".
        return String.format(Locale.CHINA,"%s-%02d-%02d",scheduleYear,Integer.parseInt(scheduleMonth),Integer.parseInt(scheduleDay));
    }

    private void setSelectDate(String date) {
        selectedDate = date;
        splitSelectedDate();
        notifyValueListeners();
    }

    public void refresh() {
        notifyValueListeners();
    }

    public void shiftDays(int pre){
        // Passes the padded selection and pre to DateUtils.getDateDaysAgo; the result must be a
        // '-'-separated year, month and day, because setSelectDate splits it that way.
        setSelectDate(DateUtils.getDateDaysAgo(getSelectDate(),pre));
    }

    public String getScheduleDay() {
        return scheduleDay;
    }

    public String getScheduleYear() {
        return scheduleYear;
    }

    public String getScheduleMonth() {
        return scheduleMonth;
    }

    public interface DateSelectListener {
        void setValue(String day, String year, String month);
    }

    public void addValueListener(DateSelectListener listener) {
        if (valueListeners == null) {
            valueListeners = new ArrayList<DateSelectListener>();
        }
        valueListeners.add(listener);
    }

    public void onClick(View v) {
        if(v.getId() == R.id.ibtnSwitchToPreMonth) {            //前一个月
            monthOffset = monthOffset - 1;
            bindCalendar(context);
            monthStep = monthStep - 1;
            // The chosen cell is marked again only on the month it was picked in, where the same
            // index holds the same day.
            if(selectedStep == monthStep){
                adapter.setSelectedCell(selectedIndex);
            }

        } else if(v.getId() == R.id.ibtnSwitchToNextMonth) {   //下一个月
            monthOffset = monthOffset + 1;
            bindCalendar(context);
            monthStep = monthStep + 1;
            if(selectedStep == monthStep){
                adapter.setSelectedCell(selectedIndex);
            }
        }
    }

    class DayClickHandler implements CalendarAdapter.OnDayClickListener {

        public void onDayClick(int position) {
            // The two bounds reduce to firstWeekday <= position <= firstWeekday + monthDays - 1,
            // so only the month's own days are accepted; with firstWeekday 3 and 30 days that is
            // cells 3..32.
            int firstRowEnd = adapter.getFirstRowEnd();
            int monthEndCell = adapter.getMonthEndCell() - 7;
            if (firstRowEnd <= position + 7 && position <= monthEndCell) {
                // The part of the label before '.' is the day number; year and month come from the
                // adapter because the grid may be paged away from today.
                scheduleDay = adapter.getDayLabel(position).split("\\.")[0];
                scheduleYear = adapter.getDisplayYear();
                scheduleMonth = adapter.getDisplayMonth();
                adapter.setSelectedCell(position);
                selectedStep = monthStep;
                selectedIndex = position;
                // Redraws so the new selection's background shows, then lets listeners such as
                // DateValueListener update the button and close the popup.
                adapter.notifyDataSetChanged();
                notifyValueListeners();
            }

        }
    }

    @Override
    public void onPopupShown() {

    }

    @Override
    public void onPopupDismissed() {

    }
}
