// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void debugLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void verboseLog(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void errorLog(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
