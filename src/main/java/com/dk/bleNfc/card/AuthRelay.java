/*
 * Forwards the device's reply to an authentication command to whatever auth listener the owning
 * card holds when the reply arrives.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class AuthRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    AuthRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.authListener != null) {
            owner.authListener.onAuth(isSuccess, reply);
        }
    }
}
