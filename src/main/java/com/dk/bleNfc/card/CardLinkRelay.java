package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

/**
 * Forwards raw replies to the callback stored in the CardLink when the command was sent.
 */
class CardLinkRelay implements DeviceManager.RawCommandCallback {
    final CardLink.ResponseCallback listener;

    CardLinkRelay(CardLink link) {
        listener = link.listener;
    }

    @Override
    public void onRawCommandResult(boolean success, byte[] response) {
        if (listener != null)
            listener.onResult(success, response);
    }
}
