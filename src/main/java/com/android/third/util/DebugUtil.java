package com.android.third.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging helpers; messages without a tag go under {@link #TAG}.
 */
public class DebugUtil {

    public static final String TAG = "DebugUtil";

    private DebugUtil() {
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null on to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * The full stack trace of the throwable, causes included, as one string; empty for null.
     */
    public static String getCrashInfo(Throwable ex) {
        if (ex == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace also writes the causes. The flush makes sure everything reaches the
        // StringWriter before it is read.
        ex.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
