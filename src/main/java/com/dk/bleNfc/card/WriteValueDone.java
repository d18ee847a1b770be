/*
 * Completes writeValue by handing the authKey outcome to the owner's value-result listener when
 * one is set.
 */
package com.dk.bleNfc.card;

class WriteValueDone implements CardOperator.KeyAuthListener {
    final CardOperator owner;

    WriteValueDone(CardOperator owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyAuth(boolean isSuc) {
        if (owner.valueResultCallback != null) {
            owner.valueResultCallback.onValueResult(isSuc);
        }

    }
}
