/*
 * Acts as the device's bytes callback for sendAndAwait, the 10000 ms call: a successful reply
 * stores its bytes and true, a failure stores null and false, and the semaphore is released last.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;

class TimedBytesWaiter implements DeviceCommand.BytesCallback {
    final CardCommand owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    TimedBytesWaiter(CardCommand card, byte[][] result, boolean[] flag, Semaphore sig) {
        owner = card;
        resultHolder = result;
        flagHolder = flag;
        doneSignal = sig;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (isSuccess) {
            resultHolder[0] = reply;
            flagHolder[0] = true;
        } else {
            resultHolder[0] = null;
            flagHolder[0] = false;
        }
        doneSignal.release();
    }
}
