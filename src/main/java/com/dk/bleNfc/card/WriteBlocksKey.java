/*
 * Third step of writeBlocks, run after the keys are accepted: it sends the one-byte block count
 * with FLAG_WRITE_DATA and continues with WriteBlocksSend.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteBlocksKey implements DeviceManager.CommandCallback {
    final WriteBlocksStart start;

    WriteBlocksKey(WriteBlocksStart wbs) {
        start = wbs;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // A failed reply ends the chain with a failure callback.
        if (!success) {
            if (start.commands.blockCallback != null)
                start.commands.blockCallback.onResult(false, (byte)0x00, null);
            return;
        }
        start.commands.deviceManager.sendCommand(CardCommands.FLAG_WRITE_DATA, start.count, new byte[]{ start.count }, new WriteBlocksSend(this));
    }
}
