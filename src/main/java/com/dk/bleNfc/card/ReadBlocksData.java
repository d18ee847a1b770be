/*
 * Final step of readBlocks: checks the card's reply and hands the block bytes to the stored
 * DataCallback.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class ReadBlocksData implements DeviceManager.CommandCallback {
    final ReadBlocksStart start;

    ReadBlocksData(ReadBlocksStart rbs) {
        start = rbs;
    }

    @Override
    public void onCommandResult(boolean success, byte[] data) {
        // The first byte is the block count, followed by two bytes per block, so 3 needs length 7.
        // A first byte above 127 reads as negative and never matches.
        if (!success || data.length < 1 || data.length != data[0]*2+1) {
            if (start.commands.dataCallback != null)
                start.commands.dataCallback.onResult(false, (byte)0x00, null);
        } else if (start.commands.dataCallback != null) {
            byte[] rxbuf = new byte[data[0]*2];
            System.arraycopy(data, 1, rxbuf, 0, data[0]*2);
            start.commands.dataCallback.onResult(true, data[0], rxbuf);
        }
    }
}
