package com.android.third.util;

import java.util.regex.Pattern;

/**
 * Checks and masks on short texts.
 */
public class CharacterUtil {

    /**
     * DOTALL lets the part after the colon span lines; "12" or ":x" do not match.
     */
    private static final Pattern NUMERIC_COLON = Pattern.compile("^\\d+:.*", Pattern.DOTALL);

    private CharacterUtil() {
    }

    /**
     * True when the text starts with one or more digits followed by a colon, e.g. "12:name".
     */
    public static boolean isStartWithNumericColons(String text) {
        return text != null && NUMERIC_COLON.matcher(text).matches();
    }

    /**
     * Hides the middle of an account: 7 or more characters keep the first 3 and last 4
     * ("13812345678" gives "138****5678"); shorter ones keep the first and last character.
     * Null gives an empty string.
     */
    public static String convertToMasks(String text) {
        if (text == null) {
            return "";
        }
        int length = text.length();
        if (length <= 2) {
            return text;
        }
        // Exactly 7 characters keep all of them, since 3 + 4 covers the whole; "abcd" gives
        // "a**d".
        int head = length >= 7 ? 3 : 1;
        int tail = length >= 7 ? 4 : 1;
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        for (int i = head; i < length - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(length - tail)).toString();
    }
}
