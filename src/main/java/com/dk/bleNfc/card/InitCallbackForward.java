/*
 * Relays the initCard result started by AckStep to the owner's value-set listener, completing
 * setValue's chain.
 */
package com.dk.bleNfc.card;

class InitCallbackForward implements CardOperator.InitListener {
    final AckStep parent;

    InitCallbackForward(AckStep parent) {
        this.parent = parent;
    }

    @Override
    public void onInit(boolean isSuc) {
        if (parent.owner.valueSetCallback != null) {
            parent.owner.valueSetCallback.onValueSet(isSuc);
        }

    }
}
