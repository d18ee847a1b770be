/*
 * Second step of writeBlocksWithData and holder of its arguments: after the opening frame succeeds
 * it sends the keys. Later steps reach count, blockData and values through their chain of start
 * references.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteDataStart implements DeviceManager.CommandCallback {
    final CardCommands commands;
    final byte count;
    final byte[] keys;
    final byte[] blockData;
    /**
     * values is sent unchanged as the last frame, after the block data.
     */
    final byte[] values;

    WriteDataStart(CardCommands commands, byte count, byte[] keys,
                   byte[] data, byte[] values) {
        this.commands = commands;
        this.count = count;
        this.keys = keys;
        blockData = data;
        this.values = values;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        if (!success) {
            if (commands.bytesCallback != null)
                commands.bytesCallback.onResult(false, data);
            return;
        }
        commands.deviceManager.sendCommand(CardCommands.FLAG_WRITE_DATA, count, keys, new WriteDataKey(this));
    }
}
