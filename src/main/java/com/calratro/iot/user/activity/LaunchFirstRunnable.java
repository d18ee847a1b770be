/*
 * Opens FirstActivity from the transparent activity and then finishes that activity so it does not
 * stay in the back stack.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;

class LaunchFirstRunnable implements Runnable {

    final TransparencyActivity activity;

    LaunchFirstRunnable(TransparencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
    }
}
