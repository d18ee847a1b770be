// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.callback;

import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

/** Result of one operation on a bound GATT channel (write, read, notify registration or notification). */
public interface IBleCallback {
    void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice);

    void onFailure(BleException exception);
}
