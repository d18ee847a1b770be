/*
 * Adapts BlockCallback for writeBlocksSync: writes the outcome into the caller's shared arrays and
 * releases its semaphore.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class SyncBlockCallback implements CardCommands.BlockCallback {
    final CardCommands commands;
    final byte[][] result;
    final boolean[] flagHolder;
    final Semaphore semaphore;

    SyncBlockCallback(CardCommands commands, byte[][] result, boolean[] flagHolder, Semaphore semaphore) {
        this.commands = commands;
        this.result = result;
        this.flagHolder = flagHolder;
        this.semaphore = semaphore;
    }

    @Override
    public void onResult(boolean success, byte status, byte[] data) {
        // Data is kept only on success, and status is dropped. The release follows the writes, so
        // the waiting thread sees them once tryAcquire succeeds.
        if(success){
            result[0] = data;
            flagHolder[0] = success;
        }else{
            result[0] = null;
            flagHolder[0] = success;
        }
        semaphore.release();
    }
}
