/*
 * Bluetooth scan callback for the main screen. When a scan finishes, it passes the stored mac to
 * the activity's nfcReader.b, skipping the call if nfcReader is null. When the scan times out, it
 * shows a one-button dialog that the button dismisses. Found devices are ignored.
 */
package com.calratro.iot.user.activity;

import android.view.View;

import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * NFC设备扫描回调
 *
 */
class MainNfcScanCallback implements IScanCallback {

    final MainActivity activity;
    final String mac;

    MainNfcScanCallback(MainActivity activity, String mac) {
        this.activity = activity;
        this.mac = mac;
    }

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        if (activity.nfcReader != null) {
            activity.nfcReader.b(mac);
        }
    }

    @Override
    public void onScanTimeout() {
        activity.showDialog("\u63d0\u793a", "\u6ca1\u6709\u53d1\u73b0NFC\u7ec8\u7aef", "\u786e\u5b9a", this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        activity.dismissDialog();
    }
}
