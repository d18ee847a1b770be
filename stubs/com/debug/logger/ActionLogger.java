// Stand-in for the logger com.debug.logger (no registry serves it): prints to Android's log.
package com.debug.logger;

import android.util.Log;

public class ActionLogger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
