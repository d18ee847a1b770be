/*
 * Click listener that forwards any click on its view to EZRealPlayActivity.onRealPlayClick,
 * whichever view was clicked.
 */
package com.calratro.iot.user.activity.comm;

import android.view.View;

class RealPlayClickListener implements View.OnClickListener{

    final EZRealPlayActivity activity;

    RealPlayClickListener(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRealPlayClick();
    }
}
