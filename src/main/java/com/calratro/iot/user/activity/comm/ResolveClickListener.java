/*
 * Click listener that passes the click to the video activity's orientationUtils through
 * resolveByClick. The field is read at click time.
 */
package com.calratro.iot.user.activity.comm;

import android.view.View;

class ResolveClickListener implements View.OnClickListener {

    final GSYVideoPlayerActivity activity;

    ResolveClickListener(GSYVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.orientationUtils.resolveByClick();
    }
}
