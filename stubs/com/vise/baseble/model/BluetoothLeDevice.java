// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.model;

import android.bluetooth.BluetoothDevice;

/** A device seen by a scan, with its signal strength and advertising record. */
public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    private long timestamp;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device == null ? null : device.getAddress();
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    /** Takes the newer signal values of the same device seen again. */
    void update(BluetoothLeDevice seen) {
        this.rssi = seen.rssi;
        this.scanRecord = seen.scanRecord;
        this.timestamp = seen.timestamp;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothLeDevice && getAddress() != null
                && getAddress().equals(((BluetoothLeDevice) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress() == null ? 0 : getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "BluetoothLeDevice{name=" + getName() + ", address=" + getAddress() + ", rssi=" + rssi + "}";
    }
}
