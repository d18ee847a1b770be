package com.calratro.iot.user.util;

import android.os.Build;

/**
 * 手机厂商判断（选择推送通道用）
 */
public class RomChecker {

    public static boolean isXiaomi() {
        // Sub-brands count as their maker.
        return is("xiaomi") || is("redmi");
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    private static boolean is(String maker) {
        // A case-insensitive substring of either the manufacturer or the brand matches, so brand
        // "HONOR" makes isHuawei true.
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(maker));
    }
}
