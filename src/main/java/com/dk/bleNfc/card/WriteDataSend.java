/*
 * Sends the caller's block data with FLAG_WRITE_DATA once the count step succeeds, then continues
 * with WriteDataResult.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteDataSend implements DeviceManager.CommandCallback {
    final WriteDataKey dataKey;

    WriteDataSend(WriteDataKey wdk) {
        dataKey = wdk;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // A failure stops the chain before the data or the values go out.
        if (!success) {
            if (dataKey.start.commands.bytesCallback != null)
                dataKey.start.commands.bytesCallback.onResult(false, data);
            return;
        }
        dataKey.start.commands.deviceManager.sendCommand(CardCommands.FLAG_WRITE_DATA, dataKey.start.count, dataKey.start.blockData, new WriteDataResult(this));
    }
}
