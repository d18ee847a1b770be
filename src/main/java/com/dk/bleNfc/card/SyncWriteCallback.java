package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

/**
 * Records only the outcome, discards the reply data, and wakes the waiting thread.
 */
class SyncWriteCallback implements CardCommands.BytesCallback {
    final CardCommands commands;
    final boolean[] stutas;
    final Semaphore semaphore;

    SyncWriteCallback(CardCommands cc, boolean[] stutas, Semaphore semaphore) {
        commands = cc;
        this.stutas = stutas;
        this.semaphore = semaphore;
    }

    @Override
    public void onResult(boolean success, byte[] data) {
        if(success){
            stutas[0] = true;
        }else{
            stutas[0] = false;
        }
        semaphore.release();
    }
}
