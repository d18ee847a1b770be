/*
 * Scans for a BLE device and connects to the one recorded in service.device. It clears that field
 * under service.lock and waits in 1 ms sleeps until it becomes non-null. It then waits briefly for
 * a second scan result, stops the scan, and connects to the recorded address. Each wait also ends
 * when scanning stops or the manager's state leaves STATE_DISCONNECTED.
 */
package com.dk.bleNfc;

import android.bluetooth.BluetoothProfile;

import com.dk.bleNfc.BleManager.BleScanner;

class ConnectTask implements Runnable {

    final BleNfcDeviceService service;

    ConnectTask(BleNfcDeviceService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Locks only this task instance, so two runs of the same ConnectTask never overlap.
        synchronized (this) {
            service.scanner.startScanTimed(0L);
            service.lock.lock();
            try {
                service.device = null;
            } finally {
                service.lock.unlock();
            }
            service.rssi = -100;
            // Busy-waits in 1 ms steps until a device is found, the scan ends, or the manager
            // state leaves STATE_DISCONNECTED.
            while (service.device == null && service.scanner.isScanning() && service.bleManager.getState() == BluetoothProfile.STATE_DISCONNECTED) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A connection is attempted only if the scan is still running and no connection has
            // begun. Otherwise the scan just stops.
            if (service.scanner.isScanning() && service.bleManager.getState() == BluetoothProfile.STATE_DISCONNECTED) {
                // wait up to about a second for a second device to show up
                for (int i = 0; BleScanner.devices.size() < 2 && i < 1000 && service.scanner.isScanning() && service.bleManager.getState() == BluetoothProfile.STATE_DISCONNECTED; i++)
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                service.scanner.stopScan();
                service.lock.lock();
                try {
                    // The device is read again under the lock, since it may have changed during
                    // the wait above.
                    if (service.device != null) {
                        service.scanner.stopScan();
                        service.bleManager.connect(service.device.getAddress());
                    }
                } finally {
                    service.lock.unlock();
                }
            } else {
                service.scanner.stopScan();
            }
        }
    }
}
