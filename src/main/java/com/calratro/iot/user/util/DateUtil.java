package com.calratro.iot.user.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 今天的日期，如 2020-01-05
     */
    public static String getCurrentDate() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
