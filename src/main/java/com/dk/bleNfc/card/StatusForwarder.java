package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class StatusForwarder implements DeviceManager.StatusCallback {
    final CardCommander owner;

    StatusForwarder(CardCommander owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isOk) {
        // Without a listener the status is dropped, and executeCommand then returns false after
        // its timeout.
        if (owner.statusListener != null) {
            owner.statusListener.onResult(isOk);
        }
    }
}
