package com.calratro.iot.user.widget.toast;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

/**
 * One place to show a short message: the app's own toast window (DefaultToast), which also shows
 * when the system toasts of the app are switched off.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // DefaultToast needs the main thread's looper
            final Context appContext = context.getApplicationContext();
            final String text = message;
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, text);
                }
            });
            return;
        }
        DefaultToast.makeText(context, message, IToast.LENGTH_SHORT).show();
    }
}
