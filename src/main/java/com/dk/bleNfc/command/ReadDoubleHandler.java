/*
 * Callback for readDouble. It stores the received value in slot zero of the caller's array, then
 * releases one permit so readDouble can return it.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class ReadDoubleHandler implements DeviceManager.DoubleResultCallback {
    final BleNfcReader owner;
    final double[] val;
    final Semaphore mutex;

    ReadDoubleHandler(BleNfcReader owner, double[] result, Semaphore lock) {
        this.owner = owner;
        this.val = result;
        this.mutex = lock;
    }

    @Override
    public void onResult(double result) {
        val[0] = result;
        mutex.release();
    }
}
