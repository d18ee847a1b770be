/*
 * Click listener that sends a click on the video screen's back view to
 * GSYVideoPlayerActivity.onBackPressed.
 */
package com.calratro.iot.user.activity.comm;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {

    final GSYVideoPlayerActivity activity;

    VideoBackClickListener(GSYVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
