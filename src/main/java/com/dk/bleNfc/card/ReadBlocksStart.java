/*
 * Handles the reply to readBlocks' opening frame. On success it sends the keys with FLAG_READ and
 * the block count, then passes itself to ReadBlocksData.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class ReadBlocksStart implements DeviceManager.CommandCallback {
    final CardCommands commands;
    final byte count;
    final byte[] keys;

    ReadBlocksStart(CardCommands commands, byte count, byte[] keys) {
        this.commands = commands;
        this.count = count;
        this.keys = keys;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // A failed opening reply ends the chain here, so the keys are never sent.
        if (!success) {
            if (commands.dataCallback != null)
                commands.dataCallback.onResult(false, (byte) 0x00, null);
            return;
        }
        commands.deviceManager.sendCommand(CardCommands.FLAG_READ, count, keys, new ReadBlocksData(this));
    }
}
