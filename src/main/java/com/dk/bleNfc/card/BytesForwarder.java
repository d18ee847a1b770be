/*
 * Passes a device transmit reply, unchanged, to the BytesResultListener that the owner's
 * bytesListener held when this forwarder was built; a null listener drops the reply.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class BytesForwarder implements DeviceManager.TransmitCallback {
    final CardCommander.BytesResultListener bytesListener;

    BytesForwarder(CardCommander owner) {
        bytesListener = owner.bytesListener;
    }

    @Override
    public void onReply(boolean isOk, byte[] recvData) {
        if (bytesListener != null) {
            bytesListener.onReply(isOk, recvData);
        }
    }
}
