package com.calratro.iot.user.util.ble;

/**
 * 蓝牙收发数据的日志格式
 */
public class BleLogUtil extends com.calratro.iot.user.util.bytes.BleLogUtil {

    /**
     * Bytes for a log line: their count and hex pairs, for example "3 bytes: 01 40 0A".
     */
    public static String formatBytes(byte[] bytes) {
        // Null gives "0 bytes: " with no hex.
        int count = bytes == null ? 0 : bytes.length;
        return count + " bytes: " + toHexString(bytes);
    }
}
