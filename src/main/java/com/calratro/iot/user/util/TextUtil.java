package com.calratro.iot.user.util;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * The text, or the default when it is null, empty or only blanks.
     */
    public static String defaultIfBlank(String text, String defaultText) {
        // Text with any non-blank character is returned untrimmed.
        return text == null || text.trim().length() == 0 ? defaultText : text;
    }
}
