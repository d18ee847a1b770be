/*
 * A bound Android service holding one BleNfcReader and one BleScanner, built in onCreate and torn
 * down in onDestroy. During a scan, every device whose record lists the reader's service competes
 * on signal strength, and the strongest is kept in device and rssi under lock for connectNearest's
 * background task. Clients bind, get the service from LocalBinder, set a callback and call
 * connectNearest. createReader and createScanner are the points a subclass overrides.
 */
package com.dk.bleNfc;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dk.bleNfc.BleManager.BleManager;
import com.dk.bleNfc.BleManager.BleScanner;
import com.dk.bleNfc.BleManager.ScannerCallback;
import com.dk.bleNfc.command.BaseCallback;
import com.dk.bleNfc.command.BleNfcReader;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the NFC reader: scans for readers (devices that advertise the reader's service), connects
 * to the nearest one, and passes the reader's events on to the callback set by the app.
 */
public class BleNfcDeviceService extends Service {

    public class LocalBinder extends Binder {
        public BleNfcDeviceService getService() {
            return BleNfcDeviceService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    /** The app's callback; may be set or cleared at any time. */
    volatile BaseCallback callback;
    BleNfcReader reader;
    BleScanner scanner;
    BleManager bleManager;
    /**
     * Guards device and rssi together, so both always describe the same device.
     */
    final ReentrantLock lock = new ReentrantLock();
    /** The nearest reader seen in the current scan, guarded by lock. */
    BluetoothDevice device;
    /**
     * Starts at -100 dBm; it only counts once device is set, because the first match is taken
     * whatever its strength.
     */
    volatile int rssi = -100;

    @Override
    public void onCreate() {
        super.onCreate();
        // bleManager is taken from the reader, so the reader must be created first.
        reader = createReader();
        reader.setCallBack(new DeviceCallback(this));
        bleManager = reader.getBleManager();
        scanner = createScanner(new ScannerCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice found, int foundRssi, byte[] scanRecord) {
                if (!advertisesReaderService(scanRecord)) {
                    return;
                }
                lock.lock();
                try {
                    // Example: a first match at -70 is kept; a later one at -60 replaces it, and
                    // one at -80 does not. Equal strength keeps the earlier device.
                    if (device == null || foundRssi > rssi) {
                        device = found;
                        rssi = foundRssi;
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    /** The reader this service keeps; a service that extends this one may keep its own kind. */
    protected BleNfcReader createReader() {
        return new BleNfcReader(this);
    }

    /** The scanner this service keeps, told of the readers it finds through the callback. */
    protected BleScanner createScanner(ScannerCallback callback) {
        return new BleScanner(this, callback);
    }

    /** Whether the advertising record lists the reader's 16-bit service id (0xFFE0). */
    public static boolean advertisesReaderService(byte[] record) {
        // Example: the record 03 03 E0 FF is one structure of length 3 and type 3, whose id E0 |
        // FF << 8 = 0xFFE0 returns true.
        if (record == null) {
            return false;
        }
        int pos = 0;
        while (pos + 1 < record.length) {
            int length = record[pos] & 0xff;
            // pos + length is the structure's last index and must lie inside the array; a zero
            // length ends the walk.
            if (length == 0 || pos + length >= record.length) {
                break;
            }
            int type = record[pos + 1] & 0xff;
            // Types 0x02 and 0x03 are the incomplete and complete lists of 16-bit service UUIDs,
            // stored low byte first, as read below.
            if (type == 0x02 || type == 0x03) {
                // i + 1 <= pos + length keeps both bytes of each id inside this structure; an odd
                // leftover byte is ignored.
                for (int i = pos + 2; i + 1 <= pos + length; i += 2) {
                    int id = (record[i] & 0xff) | ((record[i + 1] & 0xff) << 8);
                    if (id == 0xFFE0) {
                        return true;
                    }
                }
            }
            // Skips the length byte plus the number of bytes it names.
            pos += length + 1;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    public BleNfcReader getReader() {
        return reader;
    }

    /** Scans and connects to the nearest reader, off the main thread. */
    public void connectNearest() {
        // Each call starts a new thread, even when an earlier one is still running.
        new Thread(new ConnectTask(this), "nfc-connect").start();
    }

    @Override
    public void onDestroy() {
        scanner.stopScan();
        reader.disconnect();
        super.onDestroy();
    }
}
