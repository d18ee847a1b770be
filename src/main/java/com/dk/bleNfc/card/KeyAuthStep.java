/*
 * Handles the header reply of authKey. On success it sends the stored block data with KeyAuthDone
 * as the next step; otherwise it reports failure immediately.
 */
package com.dk.bleNfc.card;

class KeyAuthStep implements CardOperator.RawDataListener {
    final byte[] blockData;
    final CardOperator owner;

    KeyAuthStep(CardOperator owner, byte[] blockData) {
        this.owner = owner;
        this.blockData = blockData;
    }

    public void onRawData(boolean isSuc, byte[] result) {
        if (isSuc) {
            this.owner.sendRaw(this.blockData, new KeyAuthDone(this));
        } else if (this.owner.keyAuthCallback != null) {
            this.owner.keyAuthCallback.onKeyAuth(isSuc);
        }

    }
}
