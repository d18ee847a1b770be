/*
 * Turns connection events from the BLE library into activity updates: a successful connect hands
 * the DeviceMirror straight to onBleConnected, while failure and disconnect are posted to the
 * activity's uiHandler as message 501 carrying a status.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

class BleConnectCallback implements IConnectCallback {

    final BlePatrolInputActivity activity;

    BleConnectCallback(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectSuccess(DeviceMirror deviceMirror) {
        // 连接成功
        activity.onBleConnected(deviceMirror);
    }

    @Override
    public void onConnectFailure(BleException exception) {
        // 连接失败
        activity.uiHandler.obtainMessage(501, 3).sendToTarget();
    }

    @Override
    public void onDisconnect(boolean isActive) {
        // 连接中断
        activity.uiHandler.obtainMessage(501, 2).sendToTarget();
    }

};
