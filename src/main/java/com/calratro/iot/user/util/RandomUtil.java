package com.calratro.iot.user.util;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomUtil {

    /**
     * 62 characters, so each one carries about 5.95 bits: a length of 16 gives about 95 bits.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成指定长度的随机字符串（字母和数字）
     */
    public static String randomString(int length) {
        // Math.max avoids the exception StringBuilder throws for a negative capacity; a negative
        // length gives "".
        StringBuilder builder = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
