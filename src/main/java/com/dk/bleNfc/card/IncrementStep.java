/*
 * Second step of incrementValue. It checks that the read reply is a value block, adds the amount
 * as unsigned 32-bit numbers, rebuilds a block addressed with keyByte and writes it through
 * authKey; a failed or invalid read reports false.
 */
package com.dk.bleNfc.card;

class IncrementStep implements CardOperator.DataListener {
    final byte[] amount;
    final byte keyByte;
    final CardOperator owner;

    IncrementStep(CardOperator owner, byte[] amount, byte keyByte) {
        this.owner = owner;
        this.amount = amount;
        this.keyByte = keyByte;
    }

    public void onData(boolean isSuc, byte[] result) {
        if (isSuc && this.owner.isValidBlock(result)) {
            // Masking with 4294967295L makes both operands unsigned before adding in a long.
            // Example: stored value 100 plus amount 25 gives 125, written as {0,0,0,125}.
            long total = (this.owner.bytesToInt(result) & 4294967295L)
                    + (this.owner.bytesToInt(this.amount) & 4294967295L);
            if (total > 4294967295L) {
                total -= 4294967295L;
            }

            byte[] bytes = this.owner.intToBytes(total);
            byte[] blockBytes = this.owner.buildBlock(bytes, this.keyByte);
            this.owner.authKey(this.keyByte, blockBytes, new IncrementDone(this));
        } else if (this.owner.incrementCallback != null) {
            this.owner.incrementCallback.onIncrement(false);
        }

    }
}
