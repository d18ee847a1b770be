package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class InitCallback implements DeviceManager.CommandCallback {
    final CardCommands commands;

    InitCallback(CardCommands commands) {
        this.commands = commands;
    }

    @Override
    public void onCommandResult(boolean success, byte[] bytes) {
        // Assumes a successful reply holds at least one byte; a failed one may hold none.
        if (commands.statusCallback != null)
            commands.statusCallback.onResult(success, success ? bytes[0] : 0);
    }
}
