/*
 * Click listener for the picture viewer's back view. It routes to onBackPressed, so a tap gets the
 * same delayed close as the back key.
 */
package com.calratro.iot.user.activity.comm;

import android.view.View;

class PicBackClickListener implements View.OnClickListener {

    final PicMultiTouchActivity activity;

    PicBackClickListener(PicMultiTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
