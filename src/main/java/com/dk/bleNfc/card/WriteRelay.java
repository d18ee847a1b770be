/*
 * Forwards a write-command reply and its success flag to the write listener the owner holds when
 * the reply arrives.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class WriteRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    WriteRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.writeListener != null) {
            owner.writeListener.onWrite(isSuccess, reply);
        }
    }
}
