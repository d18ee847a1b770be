/*
 * Callback for BLE writes. A success only logs the written bytes, so the progress dialog stays
 * open. A failure sends message 500 to the activity's messageHandler, so the dialog is closed on
 * that handler's thread and not here.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.util.Log;

import com.calratro.iot.user.util.ble.BleLogUtil;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

class BleWriteCallback implements IBleCallback {

    final DeviceFeedbackUploadActivity activity;

    BleWriteCallback(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
        Log.e("bluetooth_", "write-onSuccess-" + BleLogUtil.formatBytes(data));
    }

    @Override
    public void onFailure(BleException exception) {
        Log.e("bluetooth_", "write-onFailure");
        //写数据失败，关闭进度条
        activity.messageHandler.obtainMessage(500).sendToTarget();
    }
}
