/*
 * Final step of decrementValue: passes the write-phase authKey outcome to the owner's decrement
 * listener, which is read only when the reply arrives.
 */
package com.dk.bleNfc.card;

class DecrementDone implements CardOperator.KeyAuthListener {
    final DecrementStep parent;

    DecrementDone(DecrementStep parent) {
        this.parent = parent;
    }

    @Override
    public void onKeyAuth(boolean isSuc) {
        if (parent.owner.decrementCallback != null) {
            parent.owner.decrementCallback.onDecrement(isSuc);
        }

    }
}
