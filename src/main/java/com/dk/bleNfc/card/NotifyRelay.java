/*
 * Forwards the reply to the init command, with its success flag, to the notify listener the owner
 * holds when the reply arrives.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class NotifyRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    NotifyRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.notifyListener != null) {
            owner.notifyListener.onNotify(isSuccess, reply);
        }
    }
}
