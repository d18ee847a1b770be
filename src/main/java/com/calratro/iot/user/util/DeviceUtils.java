package com.calratro.iot.user.util;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * Height of the status bar in pixels (0 when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the platform has no such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
