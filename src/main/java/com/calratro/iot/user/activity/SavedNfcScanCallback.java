/*
 * Scan callback for MainActivity. When a BLE scan finishes, the NFC reader connects to the saved
 * address in nfcMac. On a timeout, a dialog reports that no NFC terminal was found, and its
 * confirm button closes it. Devices reported during the scan are ignored.
 */
package com.calratro.iot.user.activity;

import android.view.View;

import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

class SavedNfcScanCallback implements IScanCallback {
    final MainActivity activity;

    SavedNfcScanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothDeviceStore) {
        // The connect is attempted whatever the scan found. If the service connection has not yet
        // supplied nfcReader, nothing happens.
        if (activity.nfcReader != null) {
            try {
                activity.nfcReader.connectDevice(activity.nfcMac);
            } catch (IllegalArgumentException e) {
                activity.showToast("不是有效的蓝牙地址");
                e.printStackTrace();
            }
        }
    }

    private void onTimeoutConfirm(View v) {
        activity.dismissDialog();
    }

    @Override
    public void onScanTimeout() {
        activity.showDialog("提示", "没有发现NFC终端", "确定", v -> {
            onTimeoutConfirm(v);
        });
    }
}
