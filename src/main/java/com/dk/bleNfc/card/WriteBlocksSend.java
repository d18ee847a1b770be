/*
 * Fourth step of writeBlocks: once the count is accepted it sends the caller's block data with
 * FLAG_READ and waits in WriteBlocksResult.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteBlocksSend implements DeviceManager.CommandCallback {
    final WriteBlocksKey blocksKey;

    WriteBlocksSend(WriteBlocksKey wbk) {
        blocksKey = wbk;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // A failure ends the chain here, before the block data is sent.
        if (!success) {
            if (blocksKey.start.commands.blockCallback != null)
                blocksKey.start.commands.blockCallback.onResult(false, (byte)0x00, null);
            return;
        }
        blocksKey.start.commands.deviceManager.sendCommand(CardCommands.FLAG_READ, blocksKey.start.count, blocksKey.start.blockData, new WriteBlocksResult(this));
    }
}
