/*
 * Serves as the device's result callback in sendWithLongTimeout: the outcome goes into the shared
 * one-slot flag, then the semaphore is released so the waiting caller reads it.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;

class FlagWaiter implements DeviceCommand.ResultCallback {
    final CardCommand owner;
    final boolean[] flagHolder;
    final Semaphore doneSignal;
    FlagWaiter(CardCommand card, boolean[] flag, Semaphore sig) {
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
