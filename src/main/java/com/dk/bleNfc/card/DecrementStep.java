/*
 * Second step of decrementValue. It checks that the read reply is a value block, subtracts the
 * amount as unsigned 32-bit numbers, rebuilds a block addressed with keyByte and writes it through
 * authKey; a failed or invalid read reports false.
 */
package com.dk.bleNfc.card;

class DecrementStep implements CardOperator.DataListener {
    final byte[] amount;
    final byte keyByte;
    final CardOperator owner;

    DecrementStep(CardOperator owner, byte[] amount, byte keyByte) {
        this.owner = owner;
        this.amount = amount;
        this.keyByte = keyByte;
    }

    public void onData(boolean isSuc, byte[] result) {
        if (isSuc && this.owner.isValidBlock(result)) {
            // Masking with 4294967295L makes both operands unsigned. Example: stored value 100
            // minus amount 30 gives 70, written as {0,0,0,70}.
            long difference = (this.owner.bytesToInt(result) & 4294967295L)
                    - (this.owner.bytesToInt(this.amount) & 4294967295L);
            if (difference < 0L) {
                difference += 4294967295L;
            }

            byte[] bytes = this.owner.intToBytes(difference);
            byte[] blockBytes = this.owner.buildBlock(bytes, this.keyByte);
            this.owner.authKey(this.keyByte, blockBytes, new DecrementDone(this));
        } else if (this.owner.decrementCallback != null) {
            this.owner.decrementCallback.onDecrement(false);
        }

    }
}
