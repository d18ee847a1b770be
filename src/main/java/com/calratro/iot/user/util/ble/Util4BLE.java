package com.calratro.iot.user.util.ble;

/**
 * 蓝牙/NFC 数据工具
 */
public class Util4BLE {

    /**
     * A tag id as its card code: upper-case hex without separators.
     */
    public static String bytesToHex(byte[] bytes) {
        // Null gives "". Each byte adds two characters.
        return BleLogUtil.bytesToString(bytes);
    }
}
