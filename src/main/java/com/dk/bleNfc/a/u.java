package com.dk.bleNfc.a;

/**
 * The reader's events under the short names used by the callbacks of the main screen; the same
 * events as {@link com.dk.bleNfc.command.u}.
 */
public abstract class u extends com.dk.bleNfc.command.u {
}
