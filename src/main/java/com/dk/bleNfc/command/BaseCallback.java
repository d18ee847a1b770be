package com.dk.bleNfc.command;

/**
 * Events of the reader. Every method does nothing; a subclass overrides those it needs and calls
 * super first.
 */
public abstract class BaseCallback {
    /** A connect attempt ended; connected tells whether the link is up. */
    public void onConnectResult(boolean connected) {
    }

    /** The link went down. */
    public void onDisconnectResult(boolean disconnected) {
    }

    /** The link state changed. */
    public void onConnectionStatus(boolean connected) {
    }

    /** The reader finished its start-up exchange after connecting. */
    public void onInitResult(boolean success) {
    }

    /** A frame of data the reader sent on its own. */
    public void onDataReceived(byte[] data) {
    }

    /** A card came into the field (success) or a search found none. */
    public void onCardActivated(boolean success, int cardType, byte[] uid, byte[] ats) {
    }

    /** The card's answer to an APDU. */
    public void onApduResponse(byte[] response) {
    }

    /** The RF field was switched off. */
    public void onCloseResult(boolean success) {
    }

    /** The reader's button: 1 short press, 2 long press. */
    public void onButtonPressed(byte pressType) {
    }
}
