/*
 * Callback for isDisabled. It copies the reply into the caller's one-element array, then releases
 * the permit the blocked caller waits on. Writing before releasing ensures the caller sees the new
 * value.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class PowerOffHandler implements DeviceManager.SendBytePairCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    PowerOffHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
        this.owner = owner;
        this.val = result;
        this.mutex = lock;
    }

    @Override
    public void onResult(boolean result) {
        if(result){
            val[0] = true;
        }else{
            val[0] = false;
        }
        mutex.release();
    }
}
