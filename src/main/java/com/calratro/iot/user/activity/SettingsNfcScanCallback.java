/*
 * Settings-screen scan callback. When a scan finishes, it posts a "connectBle" TextPair on
 * EventBus instead of touching a reader itself. On timeout, it shows a one-button dialog that the
 * button dismisses. Found devices are ignored.
 */
package com.calratro.iot.user.activity;

import android.view.View;

import com.calratro.iot.user.event.TextPair;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import org.greenrobot.eventbus.EventBus;

/**
 * NFC设备扫描回调
 *
 */
class SettingsNfcScanCallback implements IScanCallback {

    final SettingsActivity activity;

    SettingsNfcScanCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        // The store is not passed on; subscribers receive only the event text.
        EventBus.getDefault().post(new TextPair("connectBle"));
    }

    @Override
    public void onScanTimeout() {
        activity.showDialog("\u63d0\u793a", "\u6ca1\u6709\u53d1\u73b0NFC\u7ec8\u7aef", "\u786e\u5b9a", this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        activity.dismissDialog();
    }
}
