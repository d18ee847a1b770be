/*
 * Callback subclass that passes each library event to the base class first. It then relays the
 * event to the service's deviceManagerCallback when one is set. Several events are also logged:
 * connection, disconnection and link status, card activation with UID and ATS in hex, APDU
 * callbacks, and short or long key presses. The delegate is re-read on every event, so it may be
 * set or cleared at any time and later events follow the change.
 */
package com.calratro.iot.user.service;

import android.util.Log;

import com.dk.bleNfc.command.u;

class BleNfcCallback extends u {

    final BleNfcDeviceService service;

    BleNfcCallback(BleNfcDeviceService service) {
        this.service = service;
    }

    @Override
    public void a(boolean status) {
        // The base handling runs before the delegate sees the event.
        super.a(status);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.a(status);
        // Only a successful connection is logged; a false status is still forwarded.
        if (status)
            Log.d("BleNfcDeviceService", "BleNfcDeviceService设备连接成功");
    }

    @Override
    public void b(boolean status) {
        super.b(status);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.b(status);
        // Logged on every call, whatever the status.
        Log.d("BleNfcDeviceService", "BleNfcDeviceService设备断开链接");
    }

    /**
     * 实现设备链接状态回调函数
     **/
    @Override
    public void c(boolean status) {
        super.c(status);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.c(status);
        Log.d("BleNfcDeviceService", "BleNfcDeviceService设备链接状态回调");
    }

    @Override
    public void d(boolean status) {
        super.d(status);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.d(status);
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.a(data);
    }

    @Override
    public void a(boolean success, int cardType,
                  byte[] uid, byte[] ats) {
        super.a(success, cardType, uid, ats);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.a(success, cardType, uid, ats);
        // Hex-encodes UID and ATS only for a successful activation with a nonzero card type. Each
        // byte becomes two lowercase digits; byte -1 prints as ff because %02x treats a negative
        // Byte as unsigned.
        if (success && cardType != 0) {
            StringBuilder uidBuilder = new StringBuilder();
            int i = uid.length;
            for (int j = 0; j < i; j++) {
                byte b = uid[j];
                uidBuilder.append(String.format("%02x", Byte.valueOf(b)));
            }
            StringBuilder atsBuilder = new StringBuilder();
            int k = ats.length;
            for (int m = 0; m < k; m++) {
                byte b = ats[m];
                atsBuilder.append(String.format("%02x", Byte.valueOf(b)));
            }
            Log.d("BleNfcDeviceService", "BleNfcDeviceService" + "接收到激活卡片回调：" + "UID->" + uidBuilder + " " + "ATS->" + atsBuilder);
        }
    }

    @Override
    public void b(byte[] data) {
        super.b(data);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.b(data);
        // The response is hex-encoded for the log even when no delegate is set.
        StringBuilder builder = new StringBuilder();
        int i = data.length;
        for (int j = 0; j < i; j++) {
            byte b = data[j];
            builder.append(String.format("%02x", Byte.valueOf(b)));
        }
        Log.d("BleNfcDeviceService", "BleNfcDeviceService" + "接收到APDU回调：" + builder);
    }

    @Override
    public void e(boolean status) {
        super.e(status);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.e(status);
    }

    @Override
    public void a(byte keyValue) {
        super.a(keyValue);
        if (this.service.deviceManagerCallback != null)
            this.service.deviceManagerCallback.a(keyValue);
        // Value 1 is logged as a short press and 2 as a long press; any other value is only
        // forwarded.
        if (keyValue == 1) {
            Log.d("BleNfcDeviceService", "BleNfcDeviceService接收到按键短按回调");
        }
        if (keyValue == 2)
            Log.d("BleNfcDeviceService", "BleNfcDeviceService接收到按键长按回调");
    }
}
