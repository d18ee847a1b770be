/*
 * Forwards each short-named call to the matching BleScanner method without change.
 */
package com.dk.bleNfc.BleManager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.List;

/**
 * The scanner under the short names its callers use: a(long) scans for up to that many ms (0 for
 * no limit), b() stops, c() tells whether it is scanning, and {@link #a} is the shared list of the
 * devices found.
 */
public class e extends BleScanner {
    /**
     * Holds the list reference that BleScanner.devices had when this class was initialised; it is
     * the same object, not a copy.
     */
    public static List<BluetoothDevice> a = BleScanner.devices;

    public e(Context context, ScannerCallback callback) {
        super(context, callback);
    }

    public void a(long timeout) {
        startScanTimed(timeout);
    }

    public void b() {
        stopScan();
    }

    public boolean c() {
        return isScanning();
    }
}
