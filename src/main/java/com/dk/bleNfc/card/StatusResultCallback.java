/*
 * Turns a StatusListener result into a blocking one: onResult writes isOk into flag[0], then
 * releases done so that executeCommand can read it.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class StatusResultCallback implements CardCommander.StatusListener {
    final CardCommander owner;
    final boolean[] flag;
    final Semaphore done;

    StatusResultCallback(
            CardCommander owner, boolean[] result, Semaphore done) {
        this.owner = owner;
        this.flag = result;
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
