package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

/**
 * Relays the device reply to whichever commandCallback is set when it arrives, not when it was
 * sent.
 */
class CommandResultForwarder implements DeviceManager.CommandCallback {
    final CardOperator owner;

    CommandResultForwarder(CardOperator owner) {
        this.owner = owner;
    }

    @Override
    public void onCommandResult(boolean result) {
        if (this.owner.commandCallback != null) {
            this.owner.commandCallback.onCommandResult(result);
        }

    }
}
