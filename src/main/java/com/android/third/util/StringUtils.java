package com.android.third.util;

/**
 * String checks shared by the app.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, the empty string and strings of whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace is false for a non-breaking space (U+00A0), so that character
            // counts as content.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }
}
