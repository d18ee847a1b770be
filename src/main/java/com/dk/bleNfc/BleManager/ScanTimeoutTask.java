/*
 * Runs once on the scanner's handler when a timed scan's delay expires. It ends the scan and fires
 * onScanStopped only if scanning is still set.
 */
package com.dk.bleNfc.BleManager;

class ScanTimeoutTask implements Runnable {
    final BleScanner scanner;

    ScanTimeoutTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.scanning) {
            scanner.scanning = false;
            scanner.adapter.stopLeScan(scanner.scanCallback);
            scanner.adapter.cancelDiscovery();
            if (scanner.callback != null) scanner.callback.onScanStopped();
        }
    }
}
