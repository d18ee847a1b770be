package com.android.third.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Turns a time into a label relative to today.
 */
public class EdenTimeHelper {

    private static final String[] NEAR_DAYS = {"前天", "昨天", "今天", "明天", "后天"};

    private EdenTimeHelper() {
    }

    /**
     * The day as 前天/昨天/今天/明天/后天, or as "yyyy-MM-dd" further away; a time other than
     * midnight is followed by " HH:mm".
     */
    public static String toTimeString(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar day = startOfDay(millis);
        Calendar today = startOfDay(System.currentTimeMillis());
        // One calendar day is 86,400,000 ms. diff divides by this, so it counts whole days between
        // two midnights.
        long dayMillis = 24L * 60 * 60 * 1000;
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one day.
        int diff = (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) dayMillis);
        String label;
        if (diff >= -2 && diff <= 2) {
            // Here diff is between -2 and 2, so diff + 2 indexes NEAR_DAYS 0..4. For example,
            // yesterday gives -1, which picks 昨天.
            label = NEAR_DAYS[diff + 2];
        } else {
            label = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time.getTime());
        }
        // Only an exact midnight, to the millisecond, leaves out the clock time. A time of
        // 00:00:30 still gets " 00:00".
        if (time.getTimeInMillis() != day.getTimeInMillis()) {
            label += new SimpleDateFormat(" HH:mm", Locale.CHINA).format(time.getTime());
        }
        return label;
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
