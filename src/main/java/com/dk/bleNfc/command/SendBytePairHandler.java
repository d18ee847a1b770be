/*
 * Callback for sendBytePair. It records whether the request succeeded in the caller's array, then
 * releases the semaphore so sendBytePair stops waiting and returns that value.
 */
package com.dk.bleNfc.command;

import java.util.concurrent.Semaphore;

class SendBytePairHandler implements DeviceManager.SendBytePairCallback {
    final BleNfcReader owner;
    final boolean[] val;
    final Semaphore mutex;

    SendBytePairHandler(BleNfcReader owner, boolean[] result, Semaphore lock) {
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
