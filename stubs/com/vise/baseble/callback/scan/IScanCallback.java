// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.callback.scan;

import com.vise.baseble.model.BluetoothLeDeviceStore;

public interface IScanCallback {
    /** Called with all devices found so far, each time one is found or seen again. */
    void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore);

    /** Called when a filtered scan found what it looked for. */
    void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore);

    /** Called when the scan ran its full time without finishing. */
    void onScanTimeout();
}
