package com.calratro.iot.user.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.third.bcache.BFactoryHelper;

/**
 * 调试提示
 */
public class DebugUtils {

    /**
     * Shows the message as a toast (on the main thread) and writes it to the log.
     */
    public static void showMessage(final String message) {
        // Logged before the context lookup, so the message is kept even when no toast can be
        // shown; null logs as "null".
        Log.d("DebugUtils", String.valueOf(message));
        final Context context;
        try {
            context = BFactoryHelper.getBFactory().getContext();
        } catch (IllegalStateException e) {
            // Without a context from the bean factory, only the log line is written.
            return;
        }
        // Posted to the main looper so this can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
