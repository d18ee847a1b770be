/*
 * Forwards notification data from the BLE library to the activity's uiHandler: each payload is
 * sent as message 502 with the bytes in a Bundle under "data", and a failure sends message 500 so
 * the progress dialog closes.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

class BleNotifyDataCallback implements IBleCallback {

    final BlePatrolInputActivity.BleNotifyCallback callback;

    BleNotifyDataCallback(BlePatrolInputActivity.BleNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel,
                          BluetoothLeDevice bluetoothLeDevice) {
        // 发送消息更新ui
        Message message = callback.activity.uiHandler.obtainMessage(502);

        // The bytes travel in the Bundle rather than in obj because message 502 is read back with
        // getData().getByteArray("data").
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public void onFailure(BleException exception) {
        // Message 500 is posted before logging and only dismisses the progress dialog.
        callback.activity.uiHandler.obtainMessage(500).sendToTarget();
        Log.e("bluetooth_", "read-setNotifyListener-onFailure");
    }
};
