/*
 * Relays ViseBle connection events to DeviceFeedbackUploadActivity: a successful connection hands
 * the DeviceMirror straight to the activity, while a failure or a disconnect posts message 501 to
 * its messageHandler.
 */
package com.calratro.iot.user.activity.devicefeedback;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

class BleConnectCallback implements IConnectCallback {

    final DeviceFeedbackUploadActivity activity;

    BleConnectCallback(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectSuccess(DeviceMirror deviceMirror) {
        activity.onDeviceConnected(deviceMirror);
    }

    @Override
    public void onConnectFailure(BleException exception) {
        // The status travels as the message's obj, an autoboxed Integer (3 here, 2 on disconnect),
        // because Handler has no obtainMessage overload that takes what plus a single int.
        activity.messageHandler.obtainMessage(501, 3).sendToTarget();
    }

    @Override
    public void onDisconnect(boolean isActive) {
        activity.messageHandler.obtainMessage(501, 2).sendToTarget();
    }
}
