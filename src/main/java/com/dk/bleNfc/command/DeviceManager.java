package com.dk.bleNfc.command;

import android.content.Context;

/**
 * The reader's requests as the command package uses them: the device DeviceManager, whose callback
 * interfaces the handlers here implement.
 */
public abstract class DeviceManager extends com.dk.bleNfc.device.DeviceManager {

    /**
     * Only subclasses can create one.
     */
    protected DeviceManager(Context context) {
        super(context);
    }
}
