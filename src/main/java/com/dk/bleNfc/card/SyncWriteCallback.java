/*
 * Adapts BytesCallback for writeBlocksWithDataSync, recording only whether the chain succeeded and
 * waking the waiting thread.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class SyncWriteCallback implements CardCommands.BytesCallback {
    final CardCommands commands;
    final boolean[] flagHolder;
    final Semaphore semaphore;

    SyncWriteCallback(CardCommands commands, boolean[] flagHolder, Semaphore semaphore) {
        this.commands = commands;
        this.flagHolder = flagHolder;
        this.semaphore = semaphore;
    }

    @Override
    public void onResult(boolean success, byte[] data) {
        // The reply bytes are ignored. The flag is written before the release so the waiter reads
        // it.
        if(success){
            flagHolder[0] = true;
        }else{
            flagHolder[0] = false;
        }
        semaphore.release();
    }
}
