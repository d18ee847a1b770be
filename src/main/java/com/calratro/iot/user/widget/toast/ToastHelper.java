package com.calratro.iot.user.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * One place to show a short message from anywhere, also off the main thread; RomUtils picks the
 * system toast or the app's own toast window for the phone.
 */
public class ToastHelper {

    public static void show(Context context, final String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(message)) return;
        // Keeps the application context, falling back to the given one if there is none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            RomUtils.showToast(appContext, message);
        } else {
            // The toast is always shown on the main thread; calls from other threads are posted
            // there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RomUtils.showToast(appContext, message);
                }
            });
        }
    }
}
