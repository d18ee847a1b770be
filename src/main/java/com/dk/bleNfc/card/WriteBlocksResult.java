/*
 * Last step of writeBlocks: validates the card's reply and reports the returned block bytes.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class WriteBlocksResult implements DeviceManager.CommandCallback {
    final WriteBlocksSend blocksSend;

    WriteBlocksResult(WriteBlocksSend wbs) {
        blocksSend = wbs;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // The reply must start with 0x00 and hold three header bytes plus 16 per block counted in
        // data[2]. For example, data[2] = 2 needs length 35 and yields 32 bytes. That count is
        // passed as the status argument.
        if (!success || data.length < 3 || data[0] != 0x00 ||
                data.length != data[2]*16+3) {
            if (blocksSend.blocksKey.start.commands.blockCallback != null)
                blocksSend.blocksKey.start.commands.blockCallback.onResult(false, (byte)0x00, null);
        } else if (blocksSend.blocksKey.start.commands.blockCallback != null) {
            byte[] rxbuf = new byte[data[2]*16];
            System.arraycopy(data, 3, rxbuf, 0, data[2]*16);
            blocksSend.blocksKey.start.commands.blockCallback.onResult(success, data[2], rxbuf);
        }
    }
}
