package com.dk.bleNfc.BleManager;

import android.bluetooth.BluetoothDevice;

/**
 * Both methods are empty, so subclasses override only the events they need.
 */
public abstract class ScanCallback2 {
    public void onScanStopped() {}

    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {}
}
