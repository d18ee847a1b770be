/*
 * Receives BLE notification data for the activity's ChannelReadCallback and forwards it through
 * that activity's messageHandler. Each payload is posted as message 502 with the bytes under the
 * Bundle key "data", and a failure posts message 500 and is logged.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

class BleNotifyCallback implements IBleCallback {

    final DeviceFeedbackUploadActivity.ChannelReadCallback task;

    BleNotifyCallback(DeviceFeedbackUploadActivity.ChannelReadCallback task) {
        this.task = task;
    }

    @Override
    public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
        Message message = task.activity.messageHandler.obtainMessage(502);
        Bundle bundle = new Bundle();
        // The handler for 502 must read the payload back with getByteArray("data").
        bundle.putByteArray("data", data);
        message.setData(bundle);
        // The message is handled on the thread that owns messageHandler, which need not be the
        // thread calling onSuccess.
        message.sendToTarget();
    }

    @Override
    public void onFailure(BleException exception) {
        // 读取失败
        task.activity.messageHandler.obtainMessage(500).sendToTarget();
        Log.e("bluetooth_", "read-setNotifyListener-onFailure");
    }
}
