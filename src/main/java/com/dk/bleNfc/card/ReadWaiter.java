/*
 * Records a block read reply for readBlock, keeping the bytes only when the read succeeded, then
 * releases the semaphore so the blocked caller wakes and reads the holders.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class ReadWaiter implements CardCommand.ReadListener {
    final CardCommand owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    ReadWaiter(CardCommand card, byte[][] result, boolean[] flag, Semaphore sig) {
        owner = card;
        resultHolder = result;
        flagHolder = flag;
        doneSignal = sig;
    }
    @Override
    public void onRead(boolean isSuccess, byte[] reply) {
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
