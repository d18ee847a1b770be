/*
 * Callback for checkNotBusy. It copies the flag into the caller's array before releasing the
 * permit, and checkNotBusy then returns the opposite of the stored value.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class ReadFlagHandler implements DeviceManager.ReadFlagCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    ReadFlagHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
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
