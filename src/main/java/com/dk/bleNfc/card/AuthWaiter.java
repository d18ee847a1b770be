/*
 * Hands an authentication result back to a blocked caller: it records success in the shared
 * one-slot flag, then releases the semaphore that caller waits on.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class AuthWaiter implements CardCommand.AuthListener {
    final CardCommand owner;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    AuthWaiter(CardCommand card, boolean[] flag, Semaphore sig) {
        owner = card;
        flagHolder = flag;
        doneSignal = sig;
    }
    @Override
    public void onAuth(boolean isSuccess, byte[] reply) {
        if (isSuccess) {
            flagHolder[0] = true;
        } else {
            flagHolder[0] = false;
        }
        doneSignal.release();
    }
}
