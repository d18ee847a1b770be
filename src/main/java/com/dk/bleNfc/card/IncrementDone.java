/*
 * Final step of incrementValue: passes the write-phase authKey outcome to the owner's increment
 * listener, which is read only when the reply arrives.
 */
package com.dk.bleNfc.card;

class IncrementDone implements CardOperator.KeyAuthListener {
    final IncrementStep parent;

    IncrementDone(IncrementStep parent) {
        this.parent = parent;
    }

    @Override
    public void onKeyAuth(boolean isSuc) {
        if (parent.owner.incrementCallback != null) {
            parent.owner.incrementCallback.onIncrement(isSuc);
        }

    }
}
