/*
 * Installed by transmit as the transceiver's listener, it stores the reply bytes and true on
 * success or null and false on failure, then releases the semaphore transmit waits on.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class TransceiverWaiter implements CardTransceiver.TransceiverListener {
    final CardTransceiver owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    TransceiverWaiter(CardTransceiver card, byte[][] result, boolean[] flag, Semaphore sig) {
        owner = card;
        resultHolder = result;
        flagHolder = flag;
        doneSignal = sig;
    }
    @Override
    public void onReply(boolean isSuccess, byte[] reply) {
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
