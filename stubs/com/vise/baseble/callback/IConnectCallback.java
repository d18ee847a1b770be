// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.callback;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

public interface IConnectCallback {
    /** The device is connected and its services are discovered. */
    void onConnectSuccess(DeviceMirror deviceMirror);

    void onConnectFailure(BleException exception);

    /** isActive: the disconnect was asked for by this side. */
    void onDisconnect(boolean isActive);
}
