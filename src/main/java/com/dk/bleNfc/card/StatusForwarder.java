/*
 * Forwards a device status result to the StatusListener copied from the owner's statusListener at
 * construction; with a null listener, the result is dropped.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class StatusForwarder implements DeviceManager.StatusCallback {
    final CardCommander.StatusListener statusListener;

    StatusForwarder(CardCommander owner) {
        statusListener = owner.statusListener;
    }

    @Override
    public void onResult(boolean isOk) {
        if (statusListener != null) {
            statusListener.onResult(isOk);
        }
    }
}
