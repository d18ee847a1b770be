/*
 * Handles device events by first running the BaseCallback handler, then forwarding the event to
 * service.callback if one is set. It also writes debug logs for connects, disconnects, status
 * changes, card activation, APDU responses and button presses.
 */
package com.dk.bleNfc;

import android.util.Log;

import com.dk.bleNfc.command.BaseCallback;

class DeviceCallback extends BaseCallback {

    final BleNfcDeviceService service;

    DeviceCallback(BleNfcDeviceService service) {
        this.service = service;
    }

    @Override
    public void onConnectResult(boolean connected) {
        super.onConnectResult(connected);
        // The callback is checked on every event, so events before one is set reach only the
        // superclass and the logging.
        if (service.callback != null)
            service.callback.onConnectResult(connected);
        // Only a successful connect is logged. Disconnects are logged whatever their result.
        if (connected)
            Log.d("BleNfcDeviceService", "BleNfcDeviceService设备连接成功");
    }

    @Override
    public void onDisconnectResult(boolean disconnected) {
        super.onDisconnectResult(disconnected);
        if (service.callback != null)
            service.callback.onDisconnectResult(disconnected);
        Log.d("BleNfcDeviceService", "BleNfcDeviceService设备断开链接");
    }

    @Override
    public void onConnectionStatus(boolean connected) {
        super.onConnectionStatus(connected);
        if (service.callback != null)
            service.callback.onConnectionStatus(connected);
        Log.d("BleNfcDeviceService", "BleNfcDeviceService设备链接状态回调");
    }

    @Override
    public void onInitResult(boolean success) {
        super.onInitResult(success);
        if (service.callback != null)
            service.callback.onInitResult(success);
    }

    @Override
    public void onDataReceived(byte[] data) {
        super.onDataReceived(data);
        if (service.callback != null)
            service.callback.onDataReceived(data);
    }

    @Override
    public void onCardActivated(boolean success, int cardType, byte[] uid, byte[] ats) {
        super.onCardActivated(success, cardType, uid, ats);
        if (service.callback != null)
            service.callback.onCardActivated(success, cardType, uid, ats);
        // UID and ATS are logged only for a successful activation with a nonzero card type.
        if (success && cardType != 0) {
            StringBuilder uidHex = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so bytes 0x0A and 0xFF give "0aff".
            for (byte b : uid)
                uidHex.append(String.format("%02x", b));
            StringBuilder atsHex = new StringBuilder();
            for (byte b : ats)
                atsHex.append(String.format("%02x", b));
            Log.d("BleNfcDeviceService", "BleNfcDeviceService接收到激活卡片回调：UID->" + uidHex + " ATS->" + atsHex);
            return;
        }
    }

    @Override
    public void onApduResponse(byte[] response) {
        super.onApduResponse(response);
        if (service.callback != null)
            service.callback.onApduResponse(response);
        // The response is hex-logged whether or not a callback is set.
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : response)
            stringBuilder.append(String.format("%02x", b));
        Log.d("BleNfcDeviceService", "BleNfcDeviceService接收到APDU回调：" + stringBuilder);
    }

    @Override
    public void onCloseResult(boolean success) {
        super.onCloseResult(success);
        if (service.callback != null)
            service.callback.onCloseResult(success);
    }

    @Override
    public void onButtonPressed(byte pressType) {
        super.onButtonPressed(pressType);
        if (service.callback != null)
            service.callback.onButtonPressed(pressType);
        // 1 = short press, 2 = long press
        if (pressType == 1) {
            Log.d("BleNfcDeviceService", "BleNfcDeviceService接收到按键短按回调");
        } else if (pressType == 2) {
            Log.d("BleNfcDeviceService", "BleNfcDeviceService接收到按键长按回调");
        }
    }
}
