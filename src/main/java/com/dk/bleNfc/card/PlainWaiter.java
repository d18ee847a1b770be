/*
 * Captures a transmit reply for plainSync: on success it stores the bytes and sets the flag, on
 * failure it clears both, and then it releases the semaphore the caller blocks on.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;

class PlainWaiter implements DeviceCommand.TransmitCallback {
    final PlainTransceiver owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;

    PlainWaiter(PlainTransceiver card, byte[][] result, boolean[] flag, Semaphore sig) {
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
        // Released after the writes, so they are visible once the caller acquires.
        doneSignal.release();
    }
}
