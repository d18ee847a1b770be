/*
 * Fourth step of writeBlocksWithData: once the block data is accepted it sends the values array
 * with FLAG_READ and leaves the final check to WriteDataFinal.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteDataResult implements DeviceManager.CommandCallback {
    final WriteDataSend dataSend;

    WriteDataResult(WriteDataSend wds) {
        dataSend = wds;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // On failure here, the values are never sent.
        if (!success) {
            if (dataSend.dataKey.start.commands.bytesCallback != null)
                dataSend.dataKey.start.commands.bytesCallback.onResult(false, data);
            return;
        }
        dataSend.dataKey.start.commands.deviceManager.sendCommand(CardCommands.FLAG_READ, dataSend.dataKey.start.count, dataSend.dataKey.start.values, new WriteDataFinal(this));
    }
}
