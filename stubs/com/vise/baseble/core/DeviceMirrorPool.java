// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.core;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The mirrors of the devices connected through ViseBle, one per address. */
public class DeviceMirrorPool {
    private final Map<String, DeviceMirror> mirrors = new LinkedHashMap<>();

    public synchronized void addDeviceMirror(DeviceMirror mirror) {
        if (mirror != null) {
            mirrors.put(mirror.getBluetoothLeDevice().getAddress(), mirror);
        }
    }

    public synchronized void removeDeviceMirror(DeviceMirror mirror) {
        if (mirror != null && mirrors.get(mirror.getBluetoothLeDevice().getAddress()) == mirror) {
            mirrors.remove(mirror.getBluetoothLeDevice().getAddress());
        }
    }

    public synchronized DeviceMirror getDeviceMirror(BluetoothLeDevice device) {
        return device == null ? null : mirrors.get(device.getAddress());
    }

    public synchronized List<DeviceMirror> getDeviceMirrorList() {
        return new ArrayList<>(mirrors.values());
    }
}
