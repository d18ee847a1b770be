/*
 * Runnable passed to the scroll layout when a scroll settles. It keeps its creating listener, and
 * its run body is empty.
 */
package com.calratro.iot.user.activity.index.powersupply;

class GeneralScrollRunnable implements Runnable {

    final GeneralScrollListener owner;
    GeneralScrollRunnable(GeneralScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
