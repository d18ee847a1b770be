package com.dk.bleNfc.command;

/**
 * The reader's events under the short names the app's callbacks use: a(boolean) connect result,
 * b(boolean) disconnect, c(boolean) link status, d(boolean) start-up done, a(byte[]) data,
 * a(boolean, int, byte[], byte[]) card activated, b(byte[]) APDU answer, e(boolean) RF off,
 * a(byte) button. Each does nothing unless overridden.
 */
public abstract class u extends BaseCallback {

    /**
     * Each event method is final and forwards to its short name, so a subclass overrides the short
     * name instead.
     */
    @Override
    public final void onConnectResult(boolean connected) {
        a(connected);
    }

    @Override
    public final void onDisconnectResult(boolean disconnected) {
        b(disconnected);
    }

    @Override
    public final void onConnectionStatus(boolean connected) {
        c(connected);
    }

    @Override
    public final void onInitResult(boolean success) {
        d(success);
    }

    @Override
    public final void onDataReceived(byte[] data) {
        a(data);
    }

    @Override
    public final void onCardActivated(boolean success, int cardType, byte[] uid, byte[] ats) {
        a(success, cardType, uid, ats);
    }

    @Override
    public final void onApduResponse(byte[] response) {
        b(response);
    }

    @Override
    public final void onCloseResult(boolean success) {
        e(success);
    }

    @Override
    public final void onButtonPressed(byte pressType) {
        // pressType is a byte, so this calls a(byte), not a(boolean) or a(byte[]).
        a(pressType);
    }

    public void a(boolean connected) {
    }

    public void b(boolean disconnected) {
    }

    public void c(boolean connected) {
    }

    public void d(boolean success) {
    }

    public void a(byte[] data) {
    }

    public void a(boolean success, int cardType, byte[] uid, byte[] ats) {
    }

    public void b(byte[] response) {
    }

    public void e(boolean success) {
    }

    /**
     * Four overloads share the name a. An override must keep this exact parameter type, or it adds
     * a new method that is never called.
     */
    public void a(byte pressType) {
    }
}
