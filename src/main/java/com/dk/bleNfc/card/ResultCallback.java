/*
 * Collects a DeviceManager DataCallback reply for a thread blocked on done. On success, data goes
 * into result[0] and success[0] is set. On failure, result[0] gets null and success[0] false. One
 * permit is then released, and the arrays are shared with the waiting thread.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

import java.util.concurrent.Semaphore;

class ResultCallback implements DeviceManager.DataCallback {
    final CardLink transport;
    final byte[][] result;
    final boolean[] success;
    final Semaphore done;

    ResultCallback(CardLink transport, byte[][] result, boolean[] success, Semaphore done) {
        this.transport = transport;
        this.result = result;
        this.success = success;
        this.done = done;
    }

    @Override
    public void onReply(boolean isSuccess, byte[] data) {
        if (isSuccess) {
            result[0] = data;
            success[0] = true;
        } else {
            result[0] = null;
            success[0] = false;
        }
        done.release();
    }

}
