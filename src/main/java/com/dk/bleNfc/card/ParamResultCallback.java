/*
 * Turns a ParamListener result into a blocking one: onResult writes isOk into flag[0], then
 * releases done so the waiting thread can read it.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class ParamResultCallback implements CardCommander.ParamListener {
    final CardCommander owner;
    final boolean[] flag;
    final Semaphore done;

    ParamResultCallback(
            CardCommander owner, boolean[] flag, Semaphore done) {
        this.owner = owner;
        this.flag = flag;
        this.done = done;
    }

    @Override
    public void onResult(boolean isOk) {
        if (isOk) {
            flag[0] = true;
        } else {
            flag[0] = false;
        }

        done.release();
    }
}
