/*
 * Receives the outcome of a BLE write: success only logs the written bytes, while failure also
 * sends message 500 so a pending progress dialog closes.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.util.Log;

import com.calratro.iot.user.util.ble.BleLogUtil;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

class BleWriteCallback implements IBleCallback {

    final BlePatrolInputActivity activity;

    BleWriteCallback(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel,
                          BluetoothLeDevice bluetoothLeDevice) {
        // Success leaves the progress dialog open; only a later handler message closes it.
        Log.e("bluetooth_", "write-onSuccess-" + BleLogUtil.bytesToString(data));
    }

    @Override
    public void onFailure(BleException exception) {
        Log.e("bluetooth_", "write-onFailure");
        // 取消数据加载的提示动画
        activity.uiHandler.obtainMessage(500).sendToTarget();
    }
};
