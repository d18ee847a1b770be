package com.calratro.iot.user.util;

/**
 * 路径工具
 */
public class PathUtil {

    /**
     * The last part of a path or URL, for example "a.jpg" of "/sdcard/pic/a.jpg".
     */
    public static String getFileName(String path) {
        // Same as FileUtils.getFileName; null gives "".
        return FileUtils.getFileName(path);
    }
}
