// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.callback.scan;

import com.vise.baseble.model.BluetoothLeDevice;

/**
 * Looks for one device, by MAC address or by name; the scan stops and
 * {@link IScanCallback#onScanFinish} is called as soon as it is seen.
 */
public class SingleFilterScanCallback extends ScanCallback {
    private String deviceMac;
    private String deviceName;

    public SingleFilterScanCallback(IScanCallback scanCallback) {
        super(scanCallback);
    }

    public SingleFilterScanCallback setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        return this;
    }

    @Override
    protected BluetoothLeDevice onFilter(BluetoothLeDevice bluetoothLeDevice) {
        boolean match = (deviceMac != null && deviceMac.equalsIgnoreCase(bluetoothLeDevice.getAddress()))
                || (deviceName != null && deviceName.equals(bluetoothLeDevice.getName()));
        if (!match || !isScanning) {
            return null;
        }
        scan(false);
        bluetoothLeDeviceStore.addDevice(bluetoothLeDevice);
        handler.post(new Runnable() {
            @Override
            public void run() {
                scanCallback.onScanFinish(bluetoothLeDeviceStore);
            }
        });
        return bluetoothLeDevice;
    }
}
