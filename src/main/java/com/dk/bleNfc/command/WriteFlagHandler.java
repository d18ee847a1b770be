/*
 * Callback for setFlag. It stores the success flag and then releases the permit; if it runs after
 * the 500 ms wait has ended, its write is never read.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class WriteFlagHandler implements DeviceManager.SetFlagCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    WriteFlagHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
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
