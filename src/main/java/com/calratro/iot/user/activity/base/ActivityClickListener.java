/*
 * Click handler that closes the held activity through closeActivity; the clicked view is ignored,
 * so any view can share it.
 */
package com.calratro.iot.user.activity.base;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final BaseCompatActivity activity;

    ActivityClickListener(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
