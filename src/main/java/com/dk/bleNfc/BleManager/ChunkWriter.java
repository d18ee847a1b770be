/*
 * Splits a byte array into pieces of at most 20 bytes and passes each, in order, to the manager's
 * writeChunk, with any shorter remainder last. A DeviceNoResponseException stops the remaining
 * writes and is only printed.
 */
package com.dk.bleNfc.BleManager;

import com.dk.bleNfc.Exception.DeviceNoResponseException;

/**
 * Writes the data in chunks of at most 20 bytes.
 */
class ChunkWriter implements Runnable {
    final BleManager manager;
    final byte[] data;

    ChunkWriter(BleManager manager, byte[] data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // For 45 bytes this runs for i = 0 and 1, since 45/20 - 1 = 1. The 5-byte tail from
            // offset 40 follows. Empty data writes nothing.
            for (int i = 0; i <= data.length / 20 - 1; i++) {
                byte[] bytes = new byte[20];
                System.arraycopy(data, i * 20, bytes, 0, 20);
                manager.writeChunk(bytes);
            }
            int tail = data.length % 20;
            if (tail > 0) {
                byte[] bytes = new byte[tail];
                System.arraycopy(data, data.length - tail, bytes, 0, tail);
                manager.writeChunk(bytes);
            }
        } catch (DeviceNoResponseException e) {
            e.printStackTrace();
        }
    }
}
