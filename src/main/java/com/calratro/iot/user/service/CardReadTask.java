/*
 * Runnable that scans for a BLE NFC reader and connects to the nearest one recorded. It clears the
 * service's nearestDevice under nearestDeviceLock and resets lastRssi to -100. It then sleeps in 1
 * ms steps until a device is recorded, scanner.c() turns false or bleNfcDevice.j() becomes
 * nonzero. If scanning may continue, it waits up to 1000 more steps for the library list to reach
 * two entries, stops scanning, and connects to the recorded device's address.
 */
package com.calratro.iot.user.service;

class CardReadTask implements Runnable {

    final BleNfcDeviceService service;

    CardReadTask(BleNfcDeviceService service) {
        this.service = service;
    }

    public void run() {
        // Synchronising on this task serialises runs of the same instance only.
        synchronized (this) {
            /*搜索设备操作*/
            this.service.scanner.a(0L);
            // Cleared under the same lock that guards the read before connecting.
            this.service.nearestDeviceLock.lock();
            try {
                this.service.nearestDevice = null;
            } finally {
                this.service.nearestDeviceLock.unlock();
            }
            this.service.lastRssi = -100;
            while ((this.service.nearestDevice == null)
                    && (this.service.scanner.c())
                    && (this.service.bleNfcDevice.j() == 0)) {
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if ((this.service.scanner.c()) && (this.service.bleNfcDevice.j() == 0)) {
                int j = 0;
                // The extra wait is bounded by j: at most 1000 sleeps of 1 ms, so roughly a
                // second, while the list has fewer than two entries.
                while ((com.dk.bleNfc.BleManager.e.a.size() < 2)
                        && (j < 1000)
                        && (this.service.scanner.c())
                        && (this.service.bleNfcDevice.j() == 0)) {
                    ++j;
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                /*停止搜索*/
                this.service.scanner.b();
                this.service.nearestDeviceLock.lock();
                try {
                    // Connects only when a device was recorded; otherwise the scan is merely
                    // stopped.
                    if (this.service.nearestDevice != null) {
                        /*停止搜索*/
                        this.service.scanner.b();
                        this.service.bleNfcDevice.b(this.service.nearestDevice.getAddress());
                    }
                } finally {
                    this.service.nearestDeviceLock.unlock();
                }
            } else {
                this.service.scanner.b();
            }
        }
    }
}
