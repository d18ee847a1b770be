package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

/**
 * Forwards raw replies to the callback currently stored in the CardLink.
 */
class CardLinkRelay implements DeviceManager.RawCommandCallback {
    final CardLink cardLink;

    CardLinkRelay(CardLink cl) {
        cardLink = cl;
    }

    @Override
    public void onRawCommandResult(boolean success, byte[] response) {
        if (cardLink.listener != null)
            cardLink.listener.onResult(success, response);
    }
}
