package com.calratro.iot.user.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which becomes 28.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * dip2px, dpToPx and dipToPx all give the same result as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * scaledDensity includes the user's font size setting, so text scales with it.
     */
    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
