package com.calratro.iot.user.widget.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts between the picker's text ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm") and milliseconds.
 */
public class DateFormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * @param showTime true for "yyyy-MM-dd HH:mm", false for "yyyy-MM-dd"
     * @return the time in milliseconds, or 0 when the text does not match the pattern
     */
    public static long toMillis(String dateStr, boolean showTime) {
        if (dateStr == null) return 0;
        SimpleDateFormat format = new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA);
        // Non-lenient parsing turns down impossible fields, such as a 30th of February or a 25th
        // hour, instead of rolling them over.
        format.setLenient(false);
        try {
            // Surrounding spaces are trimmed. parse reads from the start and leaves any text after
            // a full match unread.
            return format.parse(dateStr.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String format(long millis, boolean showTime) {
        // Formats in the default time zone, the same one toMillis reads in.
        return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(millis);
    }
}
