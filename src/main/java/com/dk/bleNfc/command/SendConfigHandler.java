/*
 * Callback for sendConfig. It writes the success flag into the caller's array, then releases the
 * permit so the blocked caller can read it.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class SendConfigHandler implements DeviceManager.SendConfigCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    SendConfigHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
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
