/*
 * Extends the com.dk.bleNfc reader service: its factory hooks build the reader and scanner used
 * here, and NfcBinder gives bound clients the service itself. onCreate stores the built reader in
 * nfcReader and bleNfcDevice, then installs a BleNfcCallback for this service. The scan callback
 * keeps the strongest matching device in nearestDevice and lastRssi under nearestDeviceLock.
 * connectNearest hands the service to a CardReadTask on a new thread.
 */
package com.calratro.iot.user.service;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dk.bleNfc.BleManager.BleScanner;
import com.dk.bleNfc.BleManager.ScannerCallback;
import com.dk.bleNfc.BleManager.e;
import com.dk.bleNfc.a.a_2;
import com.dk.bleNfc.a.u;
import com.dk.bleNfc.command.BleNfcReader;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 蓝牙NFC读卡器服务：持有读卡器，扫描并连接最近的读卡器，把读卡器的事件转给界面设置的回调。
 * The module's reader service serves: it keeps the reader and the scanner made here, and its
 * DeviceCallback hands the reader's events on to BleNfcCallback, which hands them on to the
 * screen's callback. Connecting the nearest reader runs CardReadTask in place of the module's
 * ConnectTask.
 */
public class BleNfcDeviceService extends com.dk.bleNfc.BleNfcDeviceService {

    /** The 16-bit service id that readers advertise. */

    public class NfcBinder extends Binder {
        public BleNfcDeviceService getService() {
            return BleNfcDeviceService.this;
        }
    }

    /**
     * One binder is made per service and returned for every bind, so all clients reach the same
     * instance.
     */
    private final IBinder binder = new NfcBinder();

    /** The reader; the screens talk to it directly. */
    public a_2 nfcReader;
    /** The same reader, as the connect task sees it. */
    a_2 bleNfcDevice;
    e scanner;
    /** The screen's callback, which BleNfcCallback passes every event on to; may be null. */
    volatile u deviceManagerCallback;
    /**
     * Held across both the compare and the update in onDeviceFound, so nearestDevice and lastRssi
     * always change together.
     */
    final ReentrantLock nearestDeviceLock = new ReentrantLock();
    /** The nearest reader seen in the current scan, guarded by nearestDeviceLock. */
    BluetoothDevice nearestDevice;
    /**
     * Starts at -100 and is updated only together with nearestDevice; the first matching device is
     * taken whatever its signal, because nearestDevice is still null.
     */
    volatile int lastRssi = -100;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast works only if getReader returns the object that createReader built.
        nfcReader = (a_2) getReader();
        bleNfcDevice = nfcReader;
        setCallback(new BleNfcCallback(this));
    }

    @Override
    protected BleNfcReader createReader() {
        return new a_2(this);
    }

    /** The one scanner of the service: it keeps the nearest reader for CardReadTask. */
    @Override
    protected BleScanner createScanner(ScannerCallback callback) {
        scanner = new e(this, new ScannerCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice found, int rssi, byte[] scanRecord) {
                // Scan results whose record fails advertisesReaderService are dropped before the
                // lock is taken.
                if (!advertisesReaderService(scanRecord)) {
                    return;
                }
                nearestDeviceLock.lock();
                try {
                    // RSSI values are negative and higher means stronger: with a first device at
                    // -70, one at -80 is ignored and one at -60 replaces it.
                    if (nearestDevice == null || rssi > lastRssi) {
                        nearestDevice = found;
                        lastRssi = rssi;
                    }
                } finally {
                    nearestDeviceLock.unlock();
                }
            }
        });
        return scanner;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setNfcCallback(u callback) {
        // Stored in a volatile field so that threads reading it see the latest callback.
        this.deviceManagerCallback = callback;
    }

    /**
     * Scans for readers and connects to the nearest one, off the main thread.
     */
    @Override
    public void connectNearest() {
        // A new thread named nfc-connect is started on every call, so the caller is never blocked.
        new Thread(new CardReadTask(this), "nfc-connect").start();
    }
}
