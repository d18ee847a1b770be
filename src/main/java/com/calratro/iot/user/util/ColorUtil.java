package com.calratro.iot.user.util;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * "#RRGGBB" or "#AARRGGBB" as a colour int.
     */
    public static int parseColor(String color) {
        // Throws IllegalArgumentException for text that Color.parseColor cannot read.
        return Color.parseColor(color);
    }

    /**
     * Mixes two colours channel by channel: ratio 1 gives color1, 0 gives color2.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Example: white and black at ratio 0.5 give 127.5 per channel, which the int cast turns
        // into 127.
        float inverse = 1f - ratio;
        float a = Color.alpha(color1) * ratio + Color.alpha(color2) * inverse;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
