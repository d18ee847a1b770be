/*
 * Callback for setFlagAlt. It copies the reported success into the caller's array before releasing
 * the permit that ends the caller's wait.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class WriteFlagAltHandler implements DeviceManager.SetFlagAltCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    WriteFlagAltHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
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
