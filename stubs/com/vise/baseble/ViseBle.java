// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble;

import android.content.Context;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.core.DeviceMirrorPool;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

/** Entry point: scans, connects devices and keeps their mirrors. init(Context) comes before connect. */
public class ViseBle {
    private static volatile ViseBle instance;
    private final DeviceMirrorPool deviceMirrorPool = new DeviceMirrorPool();
    private Context context;

    private ViseBle() {
    }

    public static ViseBle getInstance() {
        if (instance == null) {
            synchronized (ViseBle.class) {
                if (instance == null) {
                    instance = new ViseBle();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void startScan(ScanCallback scanCallback) {
        if (scanCallback != null) {
            scanCallback.scan(true);
        }
    }

    public void stopScan(ScanCallback scanCallback) {
        if (scanCallback != null) {
            scanCallback.scan(false);
        }
    }

    /** Connects the device; the result comes to connectCallback once its services are discovered. */
    public void connect(BluetoothLeDevice bluetoothLeDevice, IConnectCallback connectCallback) {
        if (bluetoothLeDevice == null || connectCallback == null) {
            return;
        }
        DeviceMirror known = deviceMirrorPool.getDeviceMirror(bluetoothLeDevice);
        if (known != null && known.isConnected()) {
            connectCallback.onConnectSuccess(known);
            return;
        }
        if (context == null) {
            connectCallback.onConnectFailure(new BleException(-1, "ViseBle.init(Context) was not called"));
            return;
        }
        new DeviceMirror(bluetoothLeDevice, deviceMirrorPool).connect(context, connectCallback);
    }

    public DeviceMirrorPool getDeviceMirrorPool() {
        return deviceMirrorPool;
    }
}
