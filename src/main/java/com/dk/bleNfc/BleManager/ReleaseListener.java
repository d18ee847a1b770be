/*
 * Completion listener that sets a shared one-element boolean flag and then releases a semaphore. A
 * thread acquiring that semaphore therefore finds the flag already true.
 */
package com.dk.bleNfc.BleManager;

import java.util.concurrent.Semaphore;

class ReleaseListener implements BleManager.CompletionListener {

    final BleManager manager;
    final boolean[] released;
    final Semaphore semaphore;

    ReleaseListener(BleManager manager, boolean[] released, Semaphore semaphore) {
        this.manager = manager;
        this.released = released;
        this.semaphore = semaphore;
    }

    @Override
    public void onComplete() {
        released[0] = true;
        semaphore.release();
    }
}
