/*
 * Turns the select outcome into a value selectSync can return: it stores the success flag in the
 * one-slot holder and then releases the waiting caller's semaphore.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class ResultWaiter implements CardCommand.ResultListener {
    final CardCommand owner;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    ResultWaiter(CardCommand card, boolean[] flag, Semaphore sig) {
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
