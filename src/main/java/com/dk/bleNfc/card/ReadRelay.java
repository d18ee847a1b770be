/*
 * Forwards a block read reply and its success flag to whichever read listener the owner holds when
 * the reply arrives.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class ReadRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    ReadRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.readListener != null) {
            owner.readListener.onRead(isSuccess, reply);
        }
    }
}
