/*
 * Picks the platform Toast or DefaultToast according to the vendor system checks. isFlyme runs the
 * getprop command, while isMiui and isEmui load build.prop from the system root directory and test
 * for vendor keys. The checks run on every showToast call. An IOException from getprop, or any
 * exception while reading build.prop, makes that check false.
 */
package com.calratro.iot.user.widget.toast;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class RomUtils {

    /**
     * Miui标识
     */
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    /**
     * emui标识
     */
    private static final String EMUI_API_LEVEL_PROP="ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_PROP="ro.build.version.emui";
    private static final String HW_SYSTEM_VERSION_PROP="ro.confg.hw_systemversion";

    public static void showToast(Context context, String string) {
        // Checks short-circuit from left to right. A match gets the platform Toast; every other
        // device gets the window-based DefaultToast.
        if (isFlyme() || isMiui() || isEmui()){
            Toast.makeText(context,string,Toast.LENGTH_SHORT).show();
        }else {
            DefaultToast.makeText(context,string,IToast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first line getprop prints, or null on IOException or when the output is empty,
     * because readLine returns null at end of stream.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // Closes the reader on every path, including when readLine throws.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * 判断是否为魅族Flyme系统
     */
    public static boolean isFlyme(){
        // Matches the substring flyme in any letter case; a null or empty id gives false.
        String displayId = getSystemProperty("ro.build.display.id");
        if(TextUtils.isEmpty(displayId)){
            return false;
        }
        if (displayId.contains("flyme") || displayId.toLowerCase().contains("flyme")){
            return true;
        }
        return false;
    }

    /**
     * 判断是否为小米MIUI系统
     */
    public static boolean isMiui(){
        boolean result = false;
        try {
            Properties prop = new Properties();
            // A missing or unreadable file is caught and leaves result false.
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            // The presence of any one of the three keys is enough, whatever its value.
            result = prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_STORAGE_PROP, null) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否为华为EMUI系统
     */
    public static boolean isEmui(){
        boolean result = false;
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            // True when any of the three keys exists in build.prop.
            result = prop.getProperty(EMUI_API_LEVEL_PROP, null) != null || prop.getProperty(EMUI_VERSION_PROP
                    ,null) != null || prop.getProperty(HW_SYSTEM_VERSION_PROP
                    ,null) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
