/*
 * Third step of writeBlocksWithData: once the keys are accepted it sends the one-byte count, then
 * hands on to WriteDataSend.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteDataKey implements DeviceManager.CommandCallback {
    final WriteDataStart start;

    WriteDataKey(WriteDataStart wds) {
        start = wds;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // The failing reply itself is passed to the callback.
        if (!success) {
            if (start.commands.bytesCallback != null)
                start.commands.bytesCallback.onResult(false, data);
            return;
        }
        start.commands.deviceManager.sendCommand(CardCommands.FLAG_WRITE_DATA, start.count, new byte[]{ start.count }, new WriteDataSend(this));
    }
}
