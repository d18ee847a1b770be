package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceCommand;

/**
 * Relays a transmit reply to the listener the transceiver held when it was sent.
 */
class TransceiverRelay implements DeviceCommand.TransmitCallback {
    final CardTransceiver.TransceiverListener listener;
    TransceiverRelay(CardTransceiver card) {
        listener = card.listener;
    }
    @Override
    public void onReceive(boolean isSuccess, byte[] reply) {
        if (listener != null) {
            listener.onReply(isSuccess, reply);
        }
    }
}
