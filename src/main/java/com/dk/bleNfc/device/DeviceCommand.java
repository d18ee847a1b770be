/*
 * Thin layer over DeviceManager that adapts its callback types to this class's own interfaces for
 * card traffic. Each method passes its data on unchanged and hands back either the reply's success
 * flag and data or only the flag. transmit also records which callback is still outstanding.
 */
package com.dk.bleNfc.device;

/**
 * Card commands of the card in the field, sent through a DeviceManager. transmit keeps the callback
 * waiting for its answer in {@link #pending} until the answer comes.
 */
public class DeviceCommand {

    public interface BytesCallback {
        void onReceive(boolean isSuccess, byte[] data);
    }

    public interface CardCommandCallback {
        void onReceive(boolean isSuccess, byte[] data);
    }

    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    public interface TransmitCallback {
        void onReceive(boolean isSuccess, byte[] data);
    }

    private final DeviceManager deviceManager;

    /** The transmit callback still waiting for its answer, or null. */
    public volatile TransmitCallback pending;

    public DeviceCommand(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    /** A command frame for the card; the card's answer comes to callback. */
    public void sendCardCommand(byte[] data, final CardCommandCallback callback) {
        // callback is called without a null check, so it must not be null; when the link is down
        // it gets false and null data.
        deviceManager.sendRawCommand(data, (ok, response) -> callback.onReceive(ok, response));
    }

    /** An APDU for the card; the answer goes to the callback given with it. */
    public void transmit(byte[] data, TransmitCallback callback) {
        // pending is cleared only if it still holds this callback, so an answer to an earlier
        // transmit leaves a later one's mark in place. A null callback is allowed here.
        pending = callback;
        deviceManager.startTransmit(data, (ok, response) -> {
            if (pending == callback) {
                pending = null;
            }
            if (callback != null) {
                callback.onReceive(ok, response);
            }
        });
    }

    /** Asks the reader for length bytes of the given kind from the card. */
    public void requestBytes(byte kind, int length, final BytesCallback callback) {
        deviceManager.requestBytes(kind, length, (ok, data) -> callback.onReceive(ok, data));
    }

    /** Sends request in mode; callback learns whether the card accepted it. */
    public void sendWithResult(byte mode, byte[] request, final ResultCallback callback) {
        // The reply's data is dropped; only the status reaches callback.
        deviceManager.sendWithMode(mode, request, (ok, data) -> callback.onResult(ok));
    }
}
