package com.dk.bleNfc.card;

class KeyAuthStep implements CardOperator.RawDataListener {
    final byte[] blockData;
    final CardOperator owner;

    KeyAuthStep(CardOperator owner, byte[] blockData) {
        this.owner = owner;
        this.blockData = blockData;
    }

    /**
     * The data stage is sent only after the header is acknowledged; a failed header ends the auth
     * without sending the data.
     */
    public void onRawData(boolean isSuc1, byte[] result1) {
        if (isSuc1) {
            this.owner.sendRaw(this.blockData, new KeyAuthDone(this));
        } else if (this.owner.keyAuthCallback != null) {
            this.owner.keyAuthCallback.onKeyAuth(isSuc1);
        }

    }
}
