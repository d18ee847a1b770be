/*
 * Listener that, on any system UI visibility change, posts the activity's immersiveToggleTask to
 * its handler; the new visibility value is ignored.
 */
package com.calratro.iot.user.activity.base;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final BaseCompatActivity activity;

    SystemUiVisibilityListener(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Posting defers the task until after this callback returns.
        activity.handler.post(activity.immersiveToggleTask);

    }

}
