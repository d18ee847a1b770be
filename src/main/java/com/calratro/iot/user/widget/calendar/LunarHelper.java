package com.calratro.iot.user.widget.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Chinese (lunar) calendar texts of the month grid, from the platform's Chinese calendar: the
 * lunar day of a date ("初八", or the month name on its first day), holidays, and the year's name.
 * The last date asked for is remembered for getLunarDate and getFestival.
 */
class LunarHelper {

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Solar term of the last date (0: none). The platform calendar gives no solar terms, so it
     * stays 0.
     */
    int termIndex = 0;

    private int lunarYearCycle;
    private int lunarMonth;
    private int lunarDay;
    private boolean leapMonth;
    private String festival = "";

    /**
     * @param month  1..12; 0 and 13 reach into the years before and after
     * @param withMonth the month name before the day ("正月初八") instead of the day alone
     */
    String getLunarLabel(int year, int month, int day, boolean withMonth) {
        // Noon keeps the instant in the middle of the day. The lenient calendar turns month 0 into
        // December of the year before and month 13 into January of the year after.
        Calendar solar = new GregorianCalendar(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        lunarYearCycle = lunar.get(ChineseCalendar.YEAR);
        // The platform's months count from 0. Adding 1 makes 1..12, which MONTHS is indexed by
        // after subtracting 1 again.
        lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        festival = festivalOf(solar, lunar);

        String monthName = (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
        if (withMonth) {
            return monthName + dayName(lunarDay);
        }
        // Without the month name, a holiday replaces the day, and the first lunar day shows the
        // month name instead.
        if (festival.length() > 0) {
            return festival;
        }
        return lunarDay == 1 ? monthName : dayName(lunarDay);
    }

    /**
     * The lunar year of the last date, by its cycle name and animal, with month and day:
     * "甲辰(龙)年正月初八".
     */
    String getLunarDate(int year) {
        // lunarMonth is 0 only before any date has been asked for. In that case January 1 of the
        // year is loaded. Otherwise the last date is used and year is not read.
        if (lunarMonth == 0) {
            getLunarLabel(year, 1, 1, false);
        }
        // YEAR is the year within the 60-year cycle, 1..60. Cycle year 41 gives index 40, which is
        // 甲 and 辰, giving 甲辰(龙).
        int index = (lunarYearCycle - 1) % 60;
        return GAN[index % 10] + ZHI[index % 12] + "(" + ANIMALS[index % 12] + ")年"
                + (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月" + dayName(lunarDay);
    }

    /**
     * The holiday of the last date, or "".
     */
    String getFestival(int year) {
        return festival;
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // Lunar days run 1..30. Day 8 gives DAY_TENS[0] and DIGITS[7], which is 初八, and day 23
        // gives 廿三.
        return DAY_TENS[day / 10] + DIGITS[(day % 10) - 1];
    }

    private static String festivalOf(Calendar solar, ChineseCalendar lunar) {
        int month = solar.get(Calendar.MONTH) + 1;
        int day = solar.get(Calendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int lMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // Lunar holidays are never given in a leap month, so a repeated month does not show them
        // twice.
        if (!leap) {
            if (lMonth == 1 && lDay == 1) return "春节";
            if (lMonth == 1 && lDay == 15) return "元宵节";
            if (lMonth == 5 && lDay == 5) return "端午节";
            if (lMonth == 7 && lDay == 7) return "七夕";
            if (lMonth == 8 && lDay == 15) return "中秋节";
            if (lMonth == 9 && lDay == 9) return "重阳节";
            if (lMonth == 12 && lDay == 8) return "腊八节";
            // 除夕 is the last day of the twelfth month, whether that month has 29 or 30 days.
            if (lMonth == 12 && lDay == lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) return "除夕";
        }
        // Lunar holidays are checked first, so on a day that is also a solar holiday the lunar
        // name wins.
        if (month == 1 && day == 1) return "元旦";
        if (month == 5 && day == 1) return "劳动节";
        if (month == 10 && day == 1) return "国庆节";
        return "";
    }
}
