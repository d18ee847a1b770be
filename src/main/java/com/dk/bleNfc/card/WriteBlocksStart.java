/*
 * Second step of writeBlocks: after the opening frame succeeds it sends the keys. It also holds
 * the arguments that later steps read back through their chain of references.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteBlocksStart implements DeviceManager.CommandCallback {
    final CardCommands commands;
    /**
     * Holds dataCount from writeBlocks, which is reused as the count in every later frame.
     */
    final byte count;
    final byte[] keys;
    final byte[] blockData;

    WriteBlocksStart(CardCommands commands, byte count, byte[] keys, byte[] data) {
        this.commands = commands;
        this.count = count;
        this.keys = keys;
        blockData = data;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        if (!success) {
            if (commands.blockCallback != null)
                commands.blockCallback.onResult(false, (byte)0x00, null);
            return;
        }
        commands.deviceManager.sendCommand(CardCommands.FLAG_WRITE_DATA, count, keys, new WriteBlocksKey(this));
    }
}
