package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class BoolForwarder implements DeviceManager.BoolCallback {
    final CardCommander owner;

    BoolForwarder(CardCommander owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isOk) {
        // If no listener is set the result is dropped, and a synchronous caller then waits until
        // its timeout.
        if (owner.boolListener != null) {
            owner.boolListener.onResult(isOk);
        }
    }
}
