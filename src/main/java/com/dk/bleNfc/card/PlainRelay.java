/*
 * Passes a transmit reply to the listener the owning transceiver holds when the reply arrives, not
 * when the buffer was sent.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

class PlainRelay implements DeviceCommand.TransmitCallback {
    final PlainTransceiver owner;

    PlainRelay(PlainTransceiver card) {
        owner = card;
    }

    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (owner.listener != null) {
            owner.listener.onReply(isSuccess, reply);
        }
    }
}
