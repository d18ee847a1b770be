/*
 * Turns the reply to a setup read into a block-read result. A reply that is a valid 16-byte value
 * block yields its first four bytes and its address byte 12; anything else reports failure.
 */
package com.dk.bleNfc.card;

class BlockReadStep implements CardOperator.DataListener {
    final CardOperator owner;

    BlockReadStep(CardOperator owner) {
        this.owner = owner;
    }

    public void onData(boolean isSuc, byte[] result) {
        if (isSuc && this.owner.isValidBlock(result)) {
            if (this.owner.blockReadCallback != null) {
                byte[] value = new byte[]{result[0], result[1], result[2], result[3]};
                this.owner.blockReadCallback.onBlockRead(isSuc, result[12], value);
            }
        } else if (this.owner.blockReadCallback != null) {
            // Failure passes area 0 and a null value, whether the read failed or the block was
            // malformed.
            this.owner.blockReadCallback.onBlockRead(isSuc, (byte) 0, null);
        }

    }
}
