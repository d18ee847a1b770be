package com.calratro.iot.user.util;

/**
 * 文件名工具
 */
public class FileNameUtils {

    /**
     * A file name for the file a URL names: its last part without query, with characters that
     * file systems refuse replaced by "_".
     */
    public static String toFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = FileUtils.getFileName(name);
        // Replaces backslash, slash, colon, *, ?, double quote, <, >, | and whitespace, so "my
        // pic.jpg" becomes "my_pic.jpg".
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
