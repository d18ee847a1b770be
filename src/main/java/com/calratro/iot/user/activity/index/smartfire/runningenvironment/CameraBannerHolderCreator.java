/*
 * Builds holders for the camera banner pages. Each holder's click listener reaches the activity
 * through this creator's callback and starts a player screen from it.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.calratro.iot.user.adapter.banner.CameraMonitorBannerHolder;

class CameraBannerHolderCreator implements CBViewHolderCreator {
    final CameraPageCallback callback;

    CameraBannerHolderCreator(CameraPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object createHolder() {
        return createAdapter();
    }

    public CameraMonitorBannerHolder createAdapter() {
        CameraMonitorBannerHolder cameraMonitorBannerHolder = new CameraMonitorBannerHolder();
        // The listener keeps this creator so that it can later reach callback.activity when it
        // starts a player.
        cameraMonitorBannerHolder.setOnItemClickListener(new CameraItemClickListener(this));
        return cameraMonitorBannerHolder;
    }
}
