/*
 * Collects the init command's reply for awaitNotify, keeping the bytes only on success and
 * clearing them otherwise, and signals the caller by releasing the semaphore after both writes.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class NotifyWaiter implements CardCommand.NotifyListener {
    final CardCommand owner;
    final byte[][] resultHolder;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    NotifyWaiter(CardCommand card, byte[][] result, boolean[] flag, Semaphore sig) {
        owner = card;
        resultHolder = result;
        flagHolder = flag;
        doneSignal = sig;
    }
    @Override
    public void onNotify(boolean isSuccess, byte[] reply) {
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
