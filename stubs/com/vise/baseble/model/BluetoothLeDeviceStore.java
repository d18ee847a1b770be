// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The devices a scan has seen, one per address, in the order first seen. */
public class BluetoothLeDeviceStore {
    private final Map<String, BluetoothLeDevice> deviceMap = new LinkedHashMap<>();

    public synchronized void addDevice(BluetoothLeDevice device) {
        if (device == null || device.getAddress() == null) {
            return;
        }
        BluetoothLeDevice known = deviceMap.get(device.getAddress());
        if (known != null) {
            known.update(device);
        } else {
            deviceMap.put(device.getAddress(), device);
        }
    }

    public synchronized void clear() {
        deviceMap.clear();
    }

    public synchronized List<BluetoothLeDevice> getDeviceList() {
        return new ArrayList<>(deviceMap.values());
    }
}
