/*
 * Callback for readByte. It stores the received byte in slot zero of the caller's array and then
 * releases one permit, which wakes the thread blocked in tryAcquire.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class ReadByteHandler implements DeviceManager.ByteResultCallback {
    final BleNfcReader owner;
    final byte[] val;
    final Semaphore mutex;

    ReadByteHandler(BleNfcReader owner, byte[] result, Semaphore lock) {
        this.owner = owner;
        this.val = result;
        this.mutex = lock;
    }

    @Override
    public void onResult(byte result) {
        val[0] = (byte) result;
        mutex.release();
    }
}
