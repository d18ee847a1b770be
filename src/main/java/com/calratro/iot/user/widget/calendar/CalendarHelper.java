/*
 * Small Gregorian helpers that CalendarAdapter uses to size and place a month grid: a leap-year
 * test, the number of days in a month, and the Sunday-based column of a month's first day. The two
 * fields keep each method's last result.
 */
package com.calratro.iot.user.widget.calendar;

import java.util.Calendar;

public class CalendarHelper 
{  
    public CalendarHelper()
    {
    }
    
    public boolean isLeapYear(int year)
    {
        boolean isLeapYear = false;
        // A year divisible by 400 is leap; otherwise one divisible by 100 is not, and one
        // divisible by 4 is. So 2000 is leap and 1900 is not.
        if ((year % 100 == 0) && (year % 400 == 0))
        {
            isLeapYear = true;
        } 
        else
        {
            if ((year % 100 != 0) && (year % 4 == 0))
                isLeapYear = true;
        }
        return isLeapYear;
    }
    
    private int daysInMonth = 0;
    
    public int getDaysInMonth(boolean isLeapYear, int month)
    {
        // A month outside 1..12 matches no case and returns the value left by the previous call.
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (isLeapYear)
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
                break;
        }
        return daysInMonth;
    }
    
    private int firstWeekday = 0;
    
    public int getFirstWeekday(int year, int month)
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; DAY_OF_WEEK runs from Sunday=1 to
        // Saturday=7, so subtracting 1 gives Sunday=0.
        calendar.set(year, month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }
}
