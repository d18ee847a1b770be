package com.calratro.iot.user.util;

import android.content.Context;

/**
 * 显示工具
 */
public class DisplayUtils {

    /**
     * Height of the status bar in pixels (0 when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        // Gives the same value as DeviceUtils.getStatusBarHeight.
        return DeviceUtils.getStatusBarHeight(context);
    }
}
