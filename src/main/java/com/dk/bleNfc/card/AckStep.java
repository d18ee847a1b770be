/*
 * Handles the acknowledgement step of setValue. A failed ack is reported as false to the owner's
 * value-set listener, and a successful one starts initCard with the stored byte.
 */
package com.dk.bleNfc.card;

class AckStep implements CardOperator.AckListener {
    final byte subCommand;
    final CardOperator owner;

    AckStep(CardOperator owner, byte subCommand) {
        this.owner = owner;
        this.subCommand = subCommand;
    }

    public void onAck(boolean isSuc) {
        if (!isSuc) {
            if (this.owner.valueSetCallback != null) {
                this.owner.valueSetCallback.onValueSet(isSuc);
            }

        } else {
            // The stored subCommand is the withValue byte from setValue, used here as initCard's
            // key byte.
            this.owner.initCard(this.subCommand, new InitCallbackForward(this));
        }
    }
}
