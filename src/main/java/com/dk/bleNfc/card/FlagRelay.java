/*
 * Reduces a card command reply to its success flag and passes that to the result listener the
 * owner holds when the reply arrives.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class FlagRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    FlagRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.resultListener != null) {
            owner.resultListener.onResult(isSuccess);
        }
    }
}
