/*
 * Receives each advertisement from the adapter and appends the device to the scanner's shared list
 * without checking for duplicates. It then hands the device, signal strength and raw record to the
 * callback and the listener, whichever are set.
 */
package com.dk.bleNfc.BleManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
    final BleScanner scanner;

    LeScanForwarder(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        scanner.devices.add(device);
        if(scanner.callback!=null){
            scanner.callback.onDeviceFound(device, rssi, scanRecord);
        }
        if(scanner.listener!=null){
            scanner.listener.onDeviceFound(device, rssi, scanRecord);
        }
    }
}
