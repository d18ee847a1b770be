/*
 * Scan listener for the NFC-terminal chooser: each non-null batch of found devices is handed to
 * the activity's list dialog on the UI thread. Finishing or timing out does nothing, so the list
 * keeps its last contents.
 */
package com.calratro.iot.user.activity;

import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * 设备扫描回调
 *
 */
class DeviceChooserScanCallback implements IScanCallback {

    final MainActivity activity;

    /**
     * One reused Runnable. A newer store set before a queued run executes is what that run shows.
     */
    private MainActivity.DeviceListUpdater task;

    DeviceChooserScanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        if (bluetoothLeDeviceStore != null) {
            // A single updater is created once and only its store changes afterwards.
            if (task == null) {
                task = activity.new DeviceListUpdater(bluetoothLeDeviceStore);
            } else {
                task.setDeviceStore(bluetoothLeDeviceStore);
            }
            // View changes must run on the UI thread.
            activity.runOnUiThread(task);
        }
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
    }

    @Override
    public void onScanTimeout() {
    }
}
