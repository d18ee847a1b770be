// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * Scans for BLE devices for at most {@link #DEFAULT_SCAN_TIMEOUT} ms and reports every device it sees
 * to the given {@link IScanCallback}. Subclasses narrow the devices through {@link #onFilter}.
 */
public class ScanCallback implements BluetoothAdapter.LeScanCallback {
    public static final int DEFAULT_SCAN_TIMEOUT = 20000;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final IScanCallback scanCallback;
    protected final BluetoothLeDeviceStore bluetoothLeDeviceStore = new BluetoothLeDeviceStore();
    protected boolean isScanning;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {
                scan(false);
                scanCallback.onScanTimeout();
            }
        }
    };

    public ScanCallback(IScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /** Starts (true) or stops (false) the scan on the default adapter. */
    @SuppressWarnings("deprecation")
    public synchronized void scan(boolean start) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        handler.removeCallbacks(timeoutTask);
        if (start) {
            if (isScanning && adapter != null) {
                adapter.stopLeScan(this);
            }
            bluetoothLeDeviceStore.clear();
            if (adapter == null || !adapter.isEnabled()) {
                isScanning = false;
                scanCallback.onScanTimeout();
                return;
            }
            isScanning = adapter.startLeScan(this);
            if (isScanning) {
                handler.postDelayed(timeoutTask, DEFAULT_SCAN_TIMEOUT);
            } else {
                scanCallback.onScanTimeout();
            }
        } else {
            isScanning = false;
            if (adapter != null) {
                adapter.stopLeScan(this);
            }
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BluetoothLeDevice found = onFilter(new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis()));
        if (found != null) {
            bluetoothLeDeviceStore.addDevice(found);
            scanCallback.onDeviceFound(bluetoothLeDeviceStore);
        }
    }

    /** Returns the device to keep, or null to drop it. */
    protected BluetoothLeDevice onFilter(BluetoothLeDevice bluetoothLeDevice) {
        return bluetoothLeDevice;
    }
}
