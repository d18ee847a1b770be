/*
 * Hands a data command's reply bytes to the owner's current data listener, dropping the success
 * flag; nothing happens without a listener.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class DataRelay implements DeviceCommand.CardCommandCallback {
    final CardCommand owner;
    DataRelay(CardCommand card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.dataListener != null) {
            owner.dataListener.onData(reply);
        }
    }
}
