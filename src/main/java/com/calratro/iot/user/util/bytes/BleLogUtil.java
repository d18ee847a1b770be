package com.calratro.iot.user.util.bytes;

/**
 * 字节数据的十六进制表示（日志与卡号）
 */
public class BleLogUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Bytes as upper-case hex pairs separated by blanks, for example "01 40 0A" (null: "").
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Two digits and a blank per byte.
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            // The mask drops the sign extension of negative bytes: 0xAB shifted right gives
            // 0xFFFFFFFA, and masked gives 0xA.
            builder.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * Bytes as upper-case hex without separators, for example "01400A": the form of a card code.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }
}
