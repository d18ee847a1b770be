/*
 * Passes a device result flag to the target card's resultListener, which is read at call time;
 * nothing happens when that listener is null.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class ListenerForwarder implements DeviceManager.ResultCallback {
    final CardBase target;

    ListenerForwarder(CardBase target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean isSuc) {
        if (this.target.resultListener != null) {
            this.target.resultListener.onResult(isSuc);
        }

    }
}
