/*
 * Records a boolean result into a caller-supplied one-slot flag and then releases a semaphore, so
 * a thread blocked on that semaphore reads the flag only after it is set.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class BoolWaiter implements CardBase.ResultListener {
    final CardBase owner;
    final boolean[] flagHolder;
    final Semaphore doneSignal;

    BoolWaiter(CardBase card, boolean[] flag, Semaphore sig) {
        owner = card;
        flagHolder = flag;
        doneSignal = sig;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            flagHolder[0] = true;
        } else {
            flagHolder[0] = false;
        }
        doneSignal.release();
    }
}
