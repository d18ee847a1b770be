/*
 * Feeds scan updates to the settings screen. Each non-null store from onDeviceFound is handed to a
 * single DeviceListRefresher, which is then run on the UI thread. Finish and timeout do nothing.
 */
package com.calratro.iot.user.activity;

import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * 设备扫描回调
 *
 */
class SettingsScanCallback implements IScanCallback {

    final SettingsActivity activity;

    /**
     * Created on the first non-null store and reused afterwards, with setDeviceStore swapping in
     * each newer store.
     */
    private SettingsActivity.DeviceListRefresher runnable;

    SettingsScanCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        // A null store causes no UI work.
        if (bluetoothLeDeviceStore != null) {
            if (runnable == null) {
                runnable = activity.new DeviceListRefresher(bluetoothLeDeviceStore);
            } else {
                runnable.setDeviceStore(bluetoothLeDeviceStore);
            }
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
    }

    @Override
    public void onScanTimeout() {
    }
}
