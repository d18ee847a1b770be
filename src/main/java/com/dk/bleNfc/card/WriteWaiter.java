/*
 * Collects the reply to the write-command frame for readRange, storing the bytes only on success,
 * and releases the semaphore after writing so readRange can return or throw.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class WriteWaiter implements CardCommand.WriteListener {
    final CardCommand owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    WriteWaiter(CardCommand card, byte[][] result, boolean[] flag, Semaphore sig) {
        owner = card;
        resultHolder = result;
        flagHolder = flag;
        doneSignal = sig;
    }
    @Override
    public void onWrite(boolean isSuccess, byte[] reply) {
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
