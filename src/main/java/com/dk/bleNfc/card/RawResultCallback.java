/*
 * Stores a RawListener reply for a waiting thread. On success, holder[0] gets the data and flag[0]
 * becomes true. On failure, holder[0] is null and flag[0] false. Then done is released once.
 */
package com.dk.bleNfc.card;

import java.util.concurrent.Semaphore;

class RawResultCallback implements CardCommander.RawListener {
    final CardCommander owner;
    final byte[][] holder;
    final boolean[] flag;
    final Semaphore done;

    RawResultCallback(
            CardCommander owner, byte[][] holder, boolean[] flag, Semaphore done) {
        this.owner = owner;
        this.holder = holder;
        this.flag = flag;
        this.done = done;
    }

    @Override
    public void onReply(boolean isOk, byte[] rawData) {
        if (isOk) {
            holder[0] = rawData;
            flag[0] = true;
        } else {
            holder[0] = null;
            flag[0] = false;
        }

        done.release();
    }
}
