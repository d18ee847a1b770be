/*
 * Receives a card command reply for a blocking caller and stores the bytes and success flag in
 * shared one-slot holders; sendRawSync hands it straight to the device as the callback.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;

class BytesWaiter implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    BytesWaiter(CardCommand card, byte[][] result, boolean[] flag, Semaphore sig) {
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
        // Released last, so the writes above are visible to the thread that acquires the permit.
        doneSignal.release();
    }
}
