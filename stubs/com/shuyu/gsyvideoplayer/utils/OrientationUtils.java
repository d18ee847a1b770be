// Stand-in for the video player library com.shuyu.gsyvideoplayer, a host service no registry serves:
// it keeps what it is given (address, title, thumb, play state) and lets the code run; it decodes no video.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/** Turns the screen between portrait and landscape for a player. */
public class OrientationUtils {
    private Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, View player) {
        this.activity = activity;
    }

    /** Switches to landscape from portrait and back. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    /** The orientation last asked for: an ActivityInfo.SCREEN_ORIENTATION_* value (portrait is 1). */
    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        activity = null;
    }
}
