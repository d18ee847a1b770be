package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class InitCallback implements DeviceManager.CommandCallback {
    final CardCommands commands;

    InitCallback(CardCommands cc) {
        commands = cc;
    }

    @Override
    public void onCommandResult(boolean b, byte[] bytes) {
        // Assumes the reply holds at least one byte.
        if (commands.statusCallback != null)
            commands.statusCallback.onResult(b, bytes[0]);
    }
}
