/*
 * Feeds a GridView with one month of a calendar whose weeks start on Sunday. A constructor works
 * out the target year and month. loadMonth then asks CalendarHelper for the leap year, the month
 * length, the first weekday and the previous month's length. fillCells turns these into
 * "day.lunar" strings in a 42-cell table and copies the leading and in-month cells into cellTexts.
 * getView draws each cell from cellTexts, shows only the month's own days, and marks today and the
 * selected cell; a click on a cell is passed by index to the OnDayClickListener. The display year,
 * month and lunar fields are filled as a side effect of fillCells.
 */
package com.calratro.iot.user.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calratro.iot.user.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter  extends BaseAdapter
{    
    private boolean isLeapYear = false;
    private int monthDays = 0;
    /**
     * Column of the month's first day, 0 for Sunday, which is also how many leading cells come
     * from the previous month.
     */
    private int firstWeekday = 0;
    private int prevMonthDays = 0;
    private String[] dayLabels = new String[42];            //日历布局显示表 7*6 = 42
    private CalendarHelper calendarHelper = null;
    private LunarHelper lunarHelper = null;
    private Context context = null;
    private Drawable cellBackground = null;
    private String yearText = "";                          //年 yyyy
    private String monthText = "";                         //月 M
    private String dayText = "";                           //日 d
    /**
     * Month and day are not padded, so the today strings match String.valueOf of the ints compared
     * in fillCells; a month of 3 gives "3", not "03".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    /**
     * Grid index of today's date, or -1 when today is not in the loaded month.
     */
    private int todayCell = -1;
    private int blankCount = 0;
    private String displayYear = "";
    private String displayMonth = "";
    private String lunarDate = "";
    private String solarTerm = "";
    private String festival = "";
    private String todayDate = "";
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";
    private CalendarAdapter.OnDayClickListener listener;
    /**
     * Grid index drawn as chosen, or -1 for none; DatePopView sets it.
     */
    private int selectedCell = -1;
    /**
     * Backs getCount and getView; holds the leading previous-month cells and the month's own days
     * but not the trailing cells, so the grid ends at the month's last day.
     */
    private ArrayList<String> cellTexts = new ArrayList<String>();


    interface OnDayClickListener {
        void onDayClick(int positon);
    }

    public CalendarAdapter()
    {
        super();
        todayDate = dateFormat.format(new Date());
        todayYear = todayDate.split("-")[0];
        todayMonth = todayDate.split("-")[1];
        todayDay = todayDate.split("-")[2];
    }
    public CalendarAdapter(Context c, int monthOffset, int yearOffset, int year, int month, int day)
    {
        this();
        context = c;
        calendarHelper = new CalendarHelper();
        lunarHelper = new LunarHelper();
        int newMonth, newYear;
        // Month counted from January of year, so month 11 with offset 3 gives 14, which maps below
        // to February of year + 1.
        int monthPlusOffset = month + monthOffset;
        if (monthPlusOffset > 0)
        {
            // An exact multiple of 12 is December of the year before the quotient suggests: 24
            // gives December of year + 1, and 12 gives December of year.
            if (monthPlusOffset % 12 == 0)
            {
                newMonth = 12;
                newYear = year + monthPlusOffset / 12 - 1;
            }
            else
            {
                newMonth = monthPlusOffset % 12;
                newYear = year + monthPlusOffset / 12;
            }
        }
        else
        {
            // Totals of zero or below step back at least one year; Java's % keeps the sign, so -2
            // gives 12 + (-2) = 10, October of year - 1, and -13 gives November of year - 2.
            newYear = (year - 1) + monthPlusOffset / 12;
            newMonth = 12 + monthPlusOffset % 12;
            if (newMonth % 12 == 0)
            {
                newMonth = 12;
            }
        }

        yearText = String.valueOf(newYear);
        monthText = String.valueOf(newMonth);
        dayText = String.valueOf(day);

        loadMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }
    
    public CalendarAdapter(Context c, int year, int month, int day)
    {
        this();
        context = c;
        calendarHelper = new CalendarHelper();
        lunarHelper = new LunarHelper();

        yearText = String.valueOf(year);
        monthText = String.valueOf(month);
        dayText = String.valueOf(day);

        loadMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }
    
    @Override
    public int getCount()
    {
        // Equals firstWeekday + monthDays because trailing cells are never added, e.g. 3 + 30 = 33
        // cells.
        return cellTexts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position; cell content lives in cellTexts and dayLabels.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater self = LayoutInflater.from(context);
            convertView = self.inflate(R.layout.calendar_item, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
        // A new listener on each bind keeps the click index in step with the position a recycled
        // view now shows.
        tv.setOnClickListener(new CellClickListener(position));
        // Keeps only the text before the first '.', the solar day number, and drops the lunar
        // label.
        String currentTab = cellTexts.get(position).split("\\.")[0] ;


        SpannableString lunarSpanString = new SpannableString(currentTab);

        lunarSpanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, currentTab.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lunarSpanString.setSpan(new RelativeSizeSpan(1.2f),0, currentTab.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(lunarSpanString);
        tv.setTextColor(Color.GRAY);

        // Cells from firstWeekday up to the last day are the month's own days; the other cells
        // reaching here are the leading previous-month cells, whose text is cleared so they look
        // blank.
        if(position < monthDays + firstWeekday && position >= firstWeekday){                //设置日期 高亮 可点击状态
            tv.setTextColor(Color.BLACK);
            cellBackground = ContextCompat.getDrawable(context,R.drawable.calendar_clickselector);
            if(selectedCell == position){
                cellBackground = ContextCompat.getDrawable(context,R.drawable.calendar_clickselector);
                tv.setBackgroundDrawable(cellBackground);
                tv.setTextColor(Color.BLACK);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundDrawable(null);
            }
        }else{
            tv.setText("");
        }

        // Today's styling comes after the day styling so it overrides it, and the selected styling
        // comes last so a selected today shows as selected.
        if (todayCell == position) {                            //设置当前日期点击
            tv.setBackgroundResource(R.drawable.calendar_button_unpressed);
            tv.setTextColor(Color.BLACK);
        }

        if  (selectedCell == position){                         //设置已经选定日期点击
            tv.setBackgroundResource(R.drawable.calendar_button_pressed);
            tv.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    public void setOnDayClickListener(CalendarAdapter.OnDayClickListener listener) {
        this.listener = listener;
    }

    class CellClickListener implements View.OnClickListener {
        int cellIndex;
        public CellClickListener(int cellIndex) {
            this.cellIndex = cellIndex;
        }
        public void onClick(View v) {
            if (listener != null) {
                listener.onDayClick(cellIndex);
            }
        }
    }
    
    /**
     * Needs calendarHelper and lunarHelper, which both loading constructors create first. For
     * January, month - 1 is 0, which matches no case in getDaysInMonth, so prevMonthDays keeps the
     * 31 just computed for January.
     */
    public void loadMonth(int year, int month)
    {
        isLeapYear = calendarHelper.isLeapYear(year);
        monthDays = calendarHelper.getDaysInMonth(isLeapYear, month);
        firstWeekday = calendarHelper.getFirstWeekday(year, month);
        prevMonthDays = calendarHelper.getDaysInMonth(isLeapYear, month - 1);

        Log.d("DAY",isLeapYear + " ======  " + monthDays + "  ============  " + firstWeekday + "  =========   " + prevMonthDays);

        fillCells(year, month);
    }
    
    /**
     * Walks all 42 cells: cells below firstWeekday get the previous month's last days, the next
     * monthDays cells get 1..monthDays, and the rest count from 1 again with k. Entries are only
     * appended to cellTexts and never cleared; DatePopView builds a new adapter for every month it
     * shows.
     */
    private void fillCells(int year, int month) {
        int k = 1;
        for (int i = 0; i < dayLabels.length; i++) {

            if (i < firstWeekday) {
                // With prevMonthDays 31 and firstWeekday 3, cells 0, 1 and 2 get days 29, 30 and
                // 31.
                int prevDay =  prevMonthDays - firstWeekday + i + 1;
                String lunar = lunarHelper.getLunarLabel(year, month - 1, prevDay, false);
                dayLabels[i] = prevDay + "." + lunar;
                cellTexts.add(dayLabels[i]);
            } else if (i < firstWeekday + monthDays) {

                String day = String.valueOf(i - firstWeekday + 1);
                String lunar = lunarHelper.getLunarLabel(year, month, i - firstWeekday + 1,  false);

                dayLabels[i] = ((i - firstWeekday) + 1) + "." + lunar;


                // Comparing strings works because the today parts were formatted without padding.
                if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(month))
                        && todayDay.equals(day)) {
                    todayCell = i;
                }

                // These run on every in-month day, so the values kept are those set on the month's
                // last day.
                setDisplayYear(String.valueOf(year));
                setDisplayMonth(String.valueOf(month));
                setLunarDate(lunarHelper.getLunarDate(year));
                // A termIndex of 0 is stored as an empty string.
                setSolarTerm(lunarHelper.termIndex == 0 ? "" : String.valueOf(lunarHelper.termIndex));
                setFestival(lunarHelper.getFestival(year));

                cellTexts.add(dayLabels[i]);

            } else {
                // Trailing cells fill dayLabels only, so getView never reaches them.
                String lunar = lunarHelper.getLunarLabel(year, month + 1, k, false);
                dayLabels[i] = k + "." + lunar;
                k++;
            }
        }
    }

    public String getDayLabel(int i) {
        return dayLabels[i];
    }

    /**
     * DatePopView compares this with position + 7, which reduces to position >= firstWeekday.
     */
    public int getFirstRowEnd() {
        return (firstWeekday + 7);
    }

    /**
     * Index of the month's last day plus 7: firstWeekday 3 and 30 days give 39, and DatePopView
     * subtracts 7 again to get 32.
     */
    public int getMonthEndCell()
    {
        return firstWeekday + monthDays + 7 - 1;
    }
    
    public void onDateChanged(int year, int month, int day) {
    }

    public String getDisplayYear() {
        return displayYear;
    }

    public void setDisplayYear(String displayYear) {
        this.displayYear = displayYear;
    }

    public String getDisplayMonth() {
        return displayMonth;
    }

    public void setDisplayMonth(String displayMonth) {
        this.displayMonth = displayMonth;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public int getSelectedCell() {
        return selectedCell;
    }

    public void setSelectedCell(int selectedCell) {
        this.selectedCell = selectedCell;
    }
}
