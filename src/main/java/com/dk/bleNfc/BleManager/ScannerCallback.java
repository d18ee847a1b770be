/*
 * Receives scanner events; a found device comes with its signal strength and advertising record.
 */
package com.dk.bleNfc.BleManager;

import android.bluetooth.BluetoothDevice;

/**
 * Both methods are empty, so subclasses override only the events they need.
 */
public abstract class ScannerCallback {
    public void onScanStopped() {}

    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {}
}
