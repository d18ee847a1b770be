/*
 * Converts between millisecond timestamps and date strings in several patterns, and computes day,
 * minute and millisecond gaps, month and week bounds and offsets from now. Every result uses the
 * default time zone and the current system clock. Most methods reuse the public static formatters
 * declared first, while a few build a local SimpleDateFormat on each call. Parse failures are
 * mostly caught and turned into 0, a fixed string or a result based on the current date, so
 * callers cannot tell a failure from a real zero.
 */
package com.calratro.iot.user.util;

import android.annotation.SuppressLint;

import com.android.third.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期时间操作方法工具类
 */
public class DateUtils {
    /**
     * Formatters shared by the methods below, all in the CHINA locale. The yyyy-M pattern accepts
     * a month with or without a leading zero.
     */
    public static SimpleDateFormat yearMonthSingleFormat = new SimpleDateFormat("yyyy-M", Locale.CHINA);
    public static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat dateHourFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("M-d H:m:s", Locale.CHINA);
    public static SimpleDateFormat monthDayMinuteFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static SimpleDateFormat dayHourFormat = new SimpleDateFormat("d.H", Locale.CHINA);
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H.m", Locale.CHINA);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * 获取某月的第一天 和 该月的最后一天 日期(yyyy-MM-dd)格式
     * @param date Date
     * @return Map
     */
    public static Map<String, String> getMonthRange(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Date nowMonthDate = c.getTime();
        // 某月的第一天
        GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();
        // The first day is the same instant with its day of month set to 1, formatted as
        // yyyy-MM-dd.
        gcLast.setTime(nowMonthDate);
        gcLast.set(Calendar.DAY_OF_MONTH, 1);
        String day_first = dayFormat.format(gcLast.getTime());
        // 该月的最后一天
        Calendar calendar = Calendar.getInstance();//获得一个日历
        calendar.setTime(date);//设置当前时间,月份是从零开始计算
        calendar.add(Calendar.MONTH, 1);// 月份+1
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为该月第一天
        calendar.add(Calendar.DAY_OF_MONTH, -1);// 再减一天即为原月份最后一天
        String day_last = dayFormat.format(calendar.getTime());
        // The map holds exactly the keys first and last.
        Map<String, String> range = new HashMap<>(2);
        range.put("first", day_first);
        range.put("last", day_last);
        return range;
    }

    /**
     * 获取两个日期相差的天数
     *
     * @param startDate 起始日期
     * @param endDate 结束日期
     * @return 相差天数
     */
    public static long daysBetween(String startDate, String endDate) {
        try {
            Date date = dayFormat.parse(startDate);
            Date mydate = dayFormat.parse(endDate);
            // Gives whole days by truncating division of the millisecond gap; dates 3 days apart
            // give 259200000 / 86400000 = 3. An end before the start gives a negative count, and
            // any parse failure or null input gives 0.
            return (mydate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取两个日期相差的毫秒数
     *
     * @param startDate  开始日期
     * @param endDate 结束日期
     * @return 相差毫秒数
     */
    public static long millisBetween(String startDate, String endDate) {
        try {
            Date date = dateTimeFormat.parse(startDate);
            Date mydate = dateTimeFormat.parse(endDate);
            // Both strings must match yyyy-MM-dd HH:mm:ss. The result is end minus start, negative
            // if the end comes first, and 0 on any exception.
            return (mydate.getTime() - date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期字符串
     */
    public static String getToday() {
        return dayFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前日期 yyyy-MM-dd (the name several screens use for getToday)
     */
    public static String getCurrentDate() {
        return getToday();
    }

    /**
     * 日期戳 转 日期
     *
     * @param timeStamp 日期戳
     * @return yyyy-MM-dd
     */
    public static String formatDate(Long timeStamp) {
        // Null gives an empty string, and otherwise the local date is shown; formatDateTime and
        // formatMonthDayMinute follow the same null rule.
        if (timeStamp == null) {
            return "";
        } else {
            return dayFormat.format(new Date(timeStamp));
        }
    }

    /**
     * 当前分钟日期
     *
     * @return yyyy-MM-dd HH:mm
     */
    public static String getNowMinute() {
        return dateTimeMinuteFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 日期戳 转 日期时间
     *
     * @param timeStamp 日期戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Long timeStamp) {
        if (timeStamp == null) {
            return "";
        } else {
            return dateTimeFormat.format(new Date(timeStamp));
        }
    }

    /**
     * 当前时间戳
     *
     * @return yyyyMMddHHmmss
     */
    public static String getNowCompact() {
        // 14 digits with no separators, year through second.
        return compactDateTimeFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 返回该日期字符串距离现在的天数
     *
     * @param startDate 日期
     * @return 天数
     */
    public static long daysSinceDate(String startDate) {
        // Counts from that day's local midnight to now, truncated to whole days, so today gives 0
        // and yesterday 1; unparsable input gives 0.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date st = sdf.parse(startDate);
            Date now = new Date(System.currentTimeMillis());
            return (now.getTime() - st.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reduces a yyyy-MM-dd HH:mm:ss string to its HH:mm part; any other input, null included,
     * gives 00:00.
     */
    public static String formatTime(String dateTime) {
        try {
            Date date = dateTimeFormat.parse(dateTime);
            return timeFormat.format(date);
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * 返回该日期距离现在的天数
     *
     * @param date 日期戳
     * @return 天数
     */
    public static long daysSinceMillis(Long date) {
        try {
            // Unboxing a null Long throws here and the catch turns it into 0; the day count
            // truncates as in daysSinceDate.
            Date startDate = new Date(date);
            Date today = new Date(System.currentTimeMillis());
            return (today.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static int getCurrentHour() {
        // The HH pattern yields 00 to 23, which parses to an int in that range.
        SimpleDateFormat sf = new SimpleDateFormat("HH");
        Date curDate = new Date(System.currentTimeMillis());
        return Integer.parseInt(sf.format(curDate));
    }

    /**
     * 计算指定日期（yyyy-MM-dd）过n天前的日期
     *
     * @param specifiedDay 当前日期
     * @param countDays    必须为正数
     * @return yyyy-MM-dd
     */
    public static String getDateDaysAgo(String specifiedDay, int countDays) {
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the result counts back
            // from today.
            c.setTime(dayFormat.parse(specifiedDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // countDays is subtracted, so 7 moves one week back and a negative value moves forward.
        if (countDays != 0)
            c.add(Calendar.DATE, -countDays);
        return dayFormat.format(c.getTime());
    }

    /**
     * 获取当前年份
     *
     * @return int
     */
    public static int getCurrentYear() {
        Calendar c = Calendar.getInstance();
        Date sysdate = new Date(System.currentTimeMillis());
        c.setTime(sysdate);
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取之前几月对应的月份数字
     *
     * @param monthAgo 几个月之前
     * @return index
     */
    public static int getMonthIndex(int monthAgo) {
        Calendar c = Calendar.getInstance();
        Date sysdate = new Date(System.currentTimeMillis());
        c.setTime(sysdate);
        if (monthAgo != 0)
            c.add(Calendar.MONTH, -monthAgo);
        // Calendar.MONTH is zero-based, so January is 0; with monthAgo 1 in January, the add
        // crosses into the previous year and gives 11.
        return c.get(Calendar.MONTH);
    }

    /**
     * 解析日期得到对应的年份和月份
     *
     * @param dateStr 日期
     * @param monthAgo 几个月之前
     * @return int[] 第一个元素为年、第二个元素为月
     */
    public static int[] getYearMonthParts(String dateStr, int monthAgo) {
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure the current date is used. The returned month is zero-based, as in
            // getMonthIndex.
            c.setTime(yearMonthSingleFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (monthAgo != 0)
            c.add(Calendar.MONTH, -monthAgo);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH)};
    }

    /**
     * 获取之前几月对应的中文月份
     *
     * @param monthAgo 几个月之前
     * @return String
     */
    public static String monthToChinese(int monthAgo) {
        String chineseNumber = "";
        // getMonthIndex returns 0 to 11, so one is added to match these branches testing 1 to 12.
        int month = getMonthIndex(monthAgo) + 1;
        // The line above can only produce 1 to 12, so each call matches one of these twelve
        // branches.
        if (month == 1) {
            chineseNumber = "一";
        } else if (month == 2) {
            chineseNumber = "二";
        } else if (month == 3) {
            chineseNumber = "三";
        } else if (month == 4) {
            chineseNumber = "四";
        } else if (month == 5) {
            chineseNumber = "五";
        } else if (month == 6) {
            chineseNumber = "六";
        } else if (month == 7) {
            chineseNumber = "七";
        } else if (month == 8) {
            chineseNumber = "八";
        } else if (month == 9) {
            chineseNumber = "九";
        } else if (month == 10) {
            chineseNumber = "十";
        } else if (month == 11) {
            chineseNumber = "十一";
        } else if (month == 12) {
            chineseNumber = "十二";
        }
        return chineseNumber;
    }

    /**
     * 某个月到当月的yyyy-mm
     *
     * @return Strng
     */
    public static String getYearMonthAgo(int monthAgo) {
        Calendar c = Calendar.getInstance();
        Date now = new Date(System.currentTimeMillis());
        c.setTime(now);
        if (monthAgo != 0) {
            c.add(Calendar.MONTH, -monthAgo);
        }
        // Formatted as yyyy-MM with a zero-padded month; monthAgo 0 gives the current month.
        return yearMonthFormat.format(c.getTime());
    }

    /**
     * 计算当前日期过n天前的毫秒数
     * @param countDays 天数
     * @return 毫秒数
     */
    public static long getMillisDaysAgo(int countDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Keeps the current time of day, so the result is countDays calendar days earlier, not
        // that day's midnight.
        c.add(Calendar.DATE, -countDays);
        return c.getTimeInMillis();
    }

    /**
     * 日期戳 转 日期时间
     *
     * @param timeStamp 日期戳
     * @return MM-dd HH:mm
     */
    public static String formatMonthDayMinute(Long timeStamp) {
        if (timeStamp == null) {
            return "";
        } else {
            return monthDayMinuteFormat.format(new Date(timeStamp));
        }
    }

    /**
     * 将毫秒数转换为yyyy-MM-dd格式字符串
     *
     * @param timeStamp 当前毫秒数
     * @return yyyy-MM-dd
     */
    public static String formatDateMillis(long timeStamp) {
        // Gives the same output as dayFormat, but with a formatter created for each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 将当前日期格式字符串转换为毫秒数
     *
     * @param dateStr 当前日期
     * @return 毫秒数
     */
    public static long dateToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long d = 0;
        try {
            // The string round trip leaves the value unchanged: the local midnight of dateStr in
            // milliseconds, or 0 if parsing fails. A null dateStr is not caught, because only
            // ParseException is handled.
            d = Long.parseLong(String.valueOf(sdf.parse(dateStr).getTime()));//毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 获取本周的第一天 星期一(yyyy-MM-dd)，星期日算作上一周
     *
     * @return String
     */
    public static String getWeekStartDate(Date nowDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(nowDate);
        // Sunday is moved back to Saturday first, so it counts with the week that began the Monday
        // before. Without this, Sunday (DAY_OF_WEEK 1) would get +1 below and land on the
        // following Monday.
        if (Calendar.SUNDAY == c.get(Calendar.DAY_OF_WEEK)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        // demo：这种调用规范地调用了setFirstDayOfWeek方法，设置了一个星期的第一天，并及时地在计算前调用了setTime方法设置了当前的日期。
        c.setFirstDayOfWeek(Calendar.MONDAY);
        int day = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK values stay Sunday 1 to Saturday 7 whatever the first day is, so this adds
        // MONDAY (2) minus the day. Wednesday 4 gives -2 and Saturday 7 gives -5, both landing on
        // that week's Monday.
        c.add(Calendar.DATE, c.getFirstDayOfWeek() - day);
        return sdf.format(c.getTime());
    }

    /**
     * 得到上一星期的 星期一 的日期
     *
     * @return String
     */
    public static String getMondayOfWeek() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // Steps back one day at a time until it reaches a Monday, which may be today.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DAY_OF_WEEK, -1);
        }
        // With DAY_OF_WEEK now MONDAY (2), the offset is 1 - 1 - 7 = -7, so the result is the
        // Monday one week before the one found above.
        c.add(Calendar.DATE, 1 - (c.get(Calendar.DAY_OF_WEEK) - 1) - 7);
        return sdf.format(c.getTime());
    }

    /**
     * 获取上个月的最后一天日期(yyyy-MM-dd)
     *
     * @return String
     */
    public static String getLastMonthEnd() {
        Calendar c = Calendar.getInstance();
        // Adding -1 month clamps the day if needed, for example day 31 into a 30-day month. The
        // set below then moves to that month's real last day, and its 23:59:59 time does not show
        // in the yyyy-MM-dd output.
        c.add(Calendar.MONTH, -1);
        // 获取到上个月的最后一天
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMaximum(Calendar.DATE), 23, 59, 59);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(c.getTime());
    }

    /**
     * The last millisecond of the given day, for a range whose end day is taken in whole.
     */
    public static long endOfDayMillis(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // The result is one day after the given instant, minus 1 ms. It is the day's last
        // millisecond only when day is at local midnight, as parsed dates are.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * 日期是否在时间范围内（yyyy-MM-dd）
     *
     * @param start 开始日期
     * @param end 结束日期
     * @return boolean
     */
    public static boolean isInDateRange(String start, String end) {
        // Blank or missing bounds give false before any parsing, as decided by
        // StringUtils.isBlank.
        if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
            return false;
        } else {
            try {
                // The start bound counts from its local midnight, inclusive; an unparsable bound
                // gives false.
                Date startDate = dayFormat.parse(start);
                Date endDate = dayFormat.parse(end);
                long now = System.currentTimeMillis();
                // Both bounds parse to local midnight, so the end bound is moved to the end date's
                // last millisecond to keep the whole end date inside.
                if (now >= startDate.getTime() && now <= endOfDayMillis(endDate)) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 将毫秒数转换为HH:mm格式
     * @param timeStamp 毫秒数
     * @return HH:mm
     */
    public static String formatTimeMillis(long timeStamp) {
        // Keeps only the local time of day and drops the date.
        return timeFormat.format(new Date(timeStamp));
    }

    /**
     * 获取两个日期相差的分钟数
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return 相差分钟数
     */
    public static long minutesBetween(String startDate, String endDate) {
        try {
            Date date = dateTimeMinuteFormat.parse(startDate);
            Date mydate = dateTimeMinuteFormat.parse(endDate);
            // Both strings must match yyyy-MM-dd HH:mm. The gap is truncated to whole minutes, and
            // any failure gives 0.
            return (mydate.getTime() - date.getTime()) / (60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
