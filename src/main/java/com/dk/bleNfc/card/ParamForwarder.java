/*
 * Forwards a device parameter-command result to the ParamListener copied from the owner's
 * paramListener at construction; with a null listener, the result is ignored.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.device.DeviceManager;

class ParamForwarder implements DeviceManager.ParamCallback {
    final CardCommander.ParamListener paramListener;

    ParamForwarder(CardCommander owner) {
        paramListener = owner.paramListener;
    }

    @Override
    public void onResult(boolean isOk) {
        if (paramListener != null) {
            paramListener.onResult(isOk);
        }
    }
}
