package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class ParamForwarder implements DeviceManager.ParamCallback {
    final CardCommander owner;

    ParamForwarder(CardCommander owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isOk) {
        // Without a listener the result is lost, and any synchronous wait runs until its timeout.
        if (owner.paramListener != null) {
            owner.paramListener.onResult(isOk);
        }
    }
}
