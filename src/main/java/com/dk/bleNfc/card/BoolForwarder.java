/*
 * Adapts a device boolean callback to the BoolListener that the owner's boolListener held when
 * this forwarder was built, and drops the result if that listener is null.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class BoolForwarder implements DeviceManager.BoolCallback {
    final CardCommander.BoolListener boolListener;

    BoolForwarder(CardCommander owner) {
        boolListener = owner.boolListener;
    }

    @Override
    public void onResult(boolean isOk) {
        if (boolListener != null) {
            boolListener.onResult(isOk);
        }
    }
}
