/*
 * Stores a BytesResultListener reply for a waiting thread. On success, holder[0] gets the data and
 * flag[0] becomes true. On failure, holder[0] becomes null and flag[0] false. Either way, done
 * gets one permit.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class BytesResultCallback implements CardCommander.BytesResultListener {
    final CardCommander owner;
    final byte[][] holder;
    final boolean[] flag;
    final Semaphore done;

    BytesResultCallback(
            CardCommander owner, byte[][] holder, boolean[] flag, Semaphore done) {
        this.owner = owner;
        this.holder = holder;
        this.flag = flag;
        this.done = done;
    }

    @Override
    public void onReply(boolean isOk, byte[] data) {
        if (isOk) {
            holder[0] = data;
            flag[0] = true;
        } else {
            holder[0] = null;
            flag[0] = false;
        }

        done.release();
    }
}
