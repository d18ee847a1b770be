package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

/**
 * Relays a transmit reply to the listener held by the transceiver when the reply arrives.
 */
class TransceiverRelay implements DeviceCommand.TransmitCallback {
    final CardTransceiver owner;
    TransceiverRelay(CardTransceiver card) {
        owner = card;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] dStatus) {
        if (owner.listener != null) {
            owner.listener.onReply(isSuccess, dStatus);
        }
    }
}
