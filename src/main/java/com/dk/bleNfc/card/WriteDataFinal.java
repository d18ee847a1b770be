/*
 * Last step of writeBlocksWithData: reports the card's reply to the stored BytesCallback.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteDataFinal implements DeviceManager.CommandCallback {
    final WriteDataResult dataResult;

    WriteDataFinal(WriteDataResult wdr) {
        dataResult = wdr;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // Success needs at least two bytes and a leading 0x00. The reply goes to the callback in
        // both branches, so a failed reply is still passed through.
        if (!success || data.length < 2 || data[0] != 0x00) {
            if (dataResult.dataSend.dataKey.start.commands.bytesCallback != null)
                dataResult.dataSend.dataKey.start.commands.bytesCallback.onResult(false, data);
        } else if (dataResult.dataSend.dataKey.start.commands.bytesCallback != null) {
            dataResult.dataSend.dataKey.start.commands.bytesCallback.onResult(success, data);
        }
    }
}
