/*
 * Stores reply bytes for awaitData, which has no success flag, and releases the semaphore
 * afterwards so the blocked caller reads the stored value.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class DataWaiter implements CardCommand.DataListener {
    final CardCommand owner;
    final byte[][] resultHolder;
    final Semaphore doneSignal;
    DataWaiter(CardCommand card, byte[][] result, Semaphore sig) {
        owner = card;
        resultHolder = result;
        doneSignal = sig;
    }
    @Override
    public void onData(byte[] reply) {
        resultHolder[0] = reply;
        doneSignal.release();
    }
}
