// Stand-in for the logger com.logging.printer (no registry serves it): tags and prints to Android's log.
package com.logging.printer;

import android.util.Log;

public class ActionLogger {
    private final String tag;

    private ActionLogger(String tag) {
        this.tag = tag;
    }

    /** A printer that logs under tag. */
    public static ActionLogger tag(String tag) {
        return new ActionLogger(tag);
    }

    public void log(Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
