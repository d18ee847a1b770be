/*
 * Wires BleNfcDeviceService into MainActivity once it binds: the activity gets the service, its
 * NFC reader and its NFC callback, and then either starts the BLE connection or shows the NFC
 * device chooser. On disconnect only the service reference is cleared, and nfcReader keeps its
 * last value.
 */
package com.calratro.iot.user.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calratro.iot.user.service.BleNfcDeviceService;
import com.vise.baseble.utils.BleUtil;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.bleNfcService = ((BleNfcDeviceService.NfcBinder) service).getService();
        activity.nfcReader = activity.bleNfcService.nfcReader;
        // Runs after getService, because the callback is set on the service that was just stored.
        activity.bleNfcService.setNfcCallback(activity.nfcCallback);
        // ignoreBle defaults to false, so with no stored value the BLE path is taken. With it set
        // and Bluetooth off, nothing more happens.
        if (!activity.getPrefs().getBoolean("ignoreBle", false)) {
            activity.connectBleService();
        } else if (BleUtil.isBleEnable(activity)) {
            activity.showNfcDeviceChooser();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.bleNfcService = null;
    }
}
