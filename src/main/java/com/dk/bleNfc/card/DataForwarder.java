/*
 * Trims device byte-data replies before handing them to the ByteDataListener copied from the owner
 * at construction.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class DataForwarder implements DeviceManager.ByteDataCallback {
    final CardCommander.ByteDataListener dataListener;

    DataForwarder(CardCommander owner) {
        dataListener = owner.dataListener;
    }

    @Override
    public void onReply(boolean isOk, byte[] recvData) {
        // A null reply, or one under five bytes, counts as a failure whatever isOk says. A longer
        // reply loses its first byte, so 6 bytes arrive as the last 5.
        if (recvData == null || recvData.length < 5) {
            if (dataListener != null) {
                dataListener.onReply(false, recvData);
            }
        } else {
            if (dataListener != null) {
                byte[] rawData = new byte[recvData.length - 1];
                System.arraycopy(recvData, 1, rawData, 0, rawData.length);
                dataListener.onReply(isOk, rawData);
            }
        }
    }
}
