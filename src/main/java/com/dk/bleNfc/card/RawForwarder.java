/*
 * Cuts device raw-data replies down to four bytes for the RawListener copied from the owner at
 * construction.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class RawForwarder implements DeviceManager.RawDataCallback {
    final CardCommander.RawListener rawListener;

    RawForwarder(CardCommander owner) {
        rawListener = owner.rawListener;
    }

    @Override
    public void onReply(boolean isOk, byte[] recvData) {
        // A reply under five bytes is reported as a failure with its bytes untouched. Otherwise
        // bytes 1 to 4 pass on, so a 7-byte reply loses its first byte and its last two.
        if (recvData.length < 5) {
            if (rawListener != null) {
                rawListener.onReply(false, recvData);
            }
        } else {
            if (rawListener != null) {
                byte[] rawData = new byte[4];
                System.arraycopy(recvData, 1, rawData, 0, 4);
                rawListener.onReply(isOk, rawData);
            }
        }
    }

}
