/*
 * Passes BLE scan results to the UI thread. One ScanResultTask is created on the first result and
 * reused afterwards, with the newest device store set on it before each runOnUiThread call. A null
 * store is ignored. Scan finish and timeout do nothing.
 */
package com.calratro.iot.user.activity.devicefeedback;

import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

class BleScanCallback implements IScanCallback {

    final DeviceFeedbackUploadActivity activity;

    private DeviceFeedbackUploadActivity.ScanResultTask deviceTask;

    BleScanCallback(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        //找到设备
        if (bluetoothLeDeviceStore == null) {
            return;
        }
        if (deviceTask == null) {
            // ScanResultTask is an inner class of the activity, so it is created with
            // activity.new.
            deviceTask = activity.new ScanResultTask(bluetoothLeDeviceStore);
        } else {
            // Because the runnable is shared, a post that has not run yet uses the newest store
            // when it does run.
            deviceTask.setDeviceStore(bluetoothLeDeviceStore);
        }
        activity.runOnUiThread(deviceTask);
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {

    }

    @Override
    public void onScanTimeout() {

    }
}
