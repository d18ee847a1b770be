/*
 * Turns a BoolListener reply into a blocking result: onResult writes isOk into flag[0], then
 * releases done so that a thread waiting on that semaphore can read the flag.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class BoolResultCallback implements CardCommander.BoolListener {
    final CardCommander owner;
    final boolean[] flag;
    final Semaphore done;

    BoolResultCallback(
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
