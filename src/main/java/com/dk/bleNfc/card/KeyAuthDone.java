/*
 * Final step of authKey: once the key data frame is answered, it passes that frame's success flag
 * to the owner's key-auth listener.
 */
package com.dk.bleNfc.card;

class KeyAuthDone implements CardOperator.RawDataListener {
    final KeyAuthStep parent;

    KeyAuthDone(KeyAuthStep parent) {
        this.parent = parent;
    }

    @Override
    public void onRawData(boolean isSuc, byte[] result) {
        if (parent.owner.keyAuthCallback != null) {
            parent.owner.keyAuthCallback.onKeyAuth(isSuc);
        }

    }
}
