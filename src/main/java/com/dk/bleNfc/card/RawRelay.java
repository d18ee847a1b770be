/*
 * Hands a raw command's reply bytes, without the success flag, to the owner's response listener
 * current at reply time.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class RawRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    RawRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.responseListener != null) {
            owner.responseListener.onResponse(reply);
        }
    }
}
