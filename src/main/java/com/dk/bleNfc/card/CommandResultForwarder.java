package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

/**
 * Relays the device reply to the commandCallback that was set when it was sent.
 */
class CommandResultForwarder implements DeviceManager.CommandCallback {
    final CardOperator.CommandListener commandCallback;

    CommandResultForwarder(CardOperator owner) {
        commandCallback = owner.commandCallback;
    }

    @Override
    public void onCommandResult(boolean result) {
        if (commandCallback != null) {
            commandCallback.onCommandResult(result);
        }

    }
}
