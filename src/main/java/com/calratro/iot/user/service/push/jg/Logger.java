/*
 * Static wrappers that forward each call to android.util.Log at the matching level while
 * LOG_ENABLE is true.
 */
package com.calratro.iot.user.service.push.jg;

import android.util.Log;

public class Logger {
    /**
     * A compile-time constant; setting it to false turns every method here into a no-op.
     */
    private static final boolean LOG_ENABLE = true; //是否打印日志到Logcat

    public static void i(String TAG, String info) {
        if (LOG_ENABLE) {
            Log.i(TAG, info);
        }
    }

    public static void v(String TAG, String info) {
        if (LOG_ENABLE) {
            Log.v(TAG, info);
        }
    }

    public static void d(String TAG, String info) {
        if (LOG_ENABLE) {
            Log.d(TAG, info);
        }
    }

    public static void w(String TAG, String info) {
        if (LOG_ENABLE) {
            Log.w(TAG, info);
        }
    }

    public static void e(String TAG, String info) {
        if (LOG_ENABLE) {
            Log.e(TAG, info);
        }
    }
}
