/*
 * Toggles the screen orientation when the player's rotate button is tapped, delegating the work to
 * the activity's orientationUtils.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;

// 旋转
class VideoResolveClickListener implements View.OnClickListener {

    final GSYVideoMonitorActivity activity;

    VideoResolveClickListener(GSYVideoMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orientationUtils.resolveByClick();
    }

}
