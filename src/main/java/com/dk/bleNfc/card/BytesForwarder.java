package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class BytesForwarder implements DeviceManager.TransmitCallback {
    final CardCommander owner;

    BytesForwarder(CardCommander owner) {
        this.owner = owner;
    }

    @Override
    public void onReply(boolean isOk, byte[] recvData) {
        // The reply bytes are passed on as they are, without the first-byte stripping the other
        // forwarders apply.
        if (owner.bytesListener != null) {
            owner.bytesListener.onReply(isOk, recvData);
        }
    }
}
