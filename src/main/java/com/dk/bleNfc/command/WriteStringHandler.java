/*
 * Callback for writeString. It stores whether the write succeeded in the caller's array, then
 * releases the permit so writeString can return that value.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class WriteStringHandler implements DeviceManager.WriteStringCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    WriteStringHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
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
