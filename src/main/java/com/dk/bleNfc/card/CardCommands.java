/*
 * Runs card operations over a DeviceManager as chains of asynchronous commands. Each async method
 * checks its arguments and stores its callback in a public field. It then sends an opening frame
 * whose reply handler sends the next frame, so each step starts only after the previous reply
 * succeeds. Argument failures call back at once on the caller's thread. The Sync methods wrap the
 * async ones with a semaphore and wait up to 2000 ms.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CardCommands extends CardBase {
    final public static byte CMD_INIT = 0x04;
    final public static byte CMD_READ = 0x02;
    final public static byte CMD_WRITE = 0x06;
    final public static byte CMD_WRITE_DATA = 0x08;
    final public static byte CMD_VALUE_READ = 0x05;
    final public static byte CMD_VALUE_WRITE = 0x03;
    final public static byte CMD_INCREMENT = 0x07;
    final public static byte CMD_DECREMENT = 0x09;

    /**
     * Passed as the first argument of DeviceManager.sendCommand. FLAG_WRITE_ALT and FLAG_READ_ALT
     * hold the same values as FLAG_WRITE and FLAG_READ.
     */
    public static final int FLAG_NONE = 0x0000;
    public static final int FLAG_READ = 0x4000;
    public static final int FLAG_WRITE = 0x8000;
    public static final int FLAG_WRITE_DATA = 0xC000;

    public static final int FLAG_WRITE_ALT = 0x8000;
    public static final int FLAG_READ_ALT = 0x4000;

    /**
     * The step classes read these fields when a reply arrives, not when the command is sent. A
     * second call to the same method before the first finishes therefore replaces the callback
     * that both chains report to.
     */
    public StatusCallback statusCallback;
    public DataCallback dataCallback;
    public BlockCallback blockCallback;
    public BytesCallback bytesCallback;

    public interface StatusCallback {
        void onResult(boolean success, byte status);
    }

    public interface DataCallback {
        void onResult(boolean success, byte count, byte[] data);
    }

    public interface BlockCallback {
        void onResult(boolean success, byte status, byte[] data);
    }

    public interface BytesCallback {
        void onResult(boolean success, byte[] data);
    }
    public CardCommands(DeviceManager deviceManager){
        super(deviceManager);
    }

    public CardCommands(DeviceManager deviceManager, byte[] uid, byte[] ats){
        super(deviceManager, uid, ats);
    }

    public void init(StatusCallback callback) {
        statusCallback = callback;
        deviceManager.sendCommand(FLAG_NONE, FLAG_NONE, new byte[]{CMD_INIT}, new InitCallback(this));
    }

    /**
     * Opens with {CMD_READ, count}. ReadBlocksStart then sends the keys, and ReadBlocksData parses
     * the blocks.
     */
    public void readBlocks(byte count, byte[] keys, DataCallback callback) {
        dataCallback = callback;
        // keys needs two bytes per block, so count 3 needs 6 bytes. Any other length fails at once
        // and nothing is sent.
        if (keys.length != count*2) {
            if (dataCallback != null)
                dataCallback.onResult(false, (byte) 0x00, null);
            return;
        }
        deviceManager.sendCommand(FLAG_WRITE_ALT, count, new byte[]{CMD_READ, count},
                new ReadBlocksStart(this, count, keys));
    }

    public void writeBlocks(byte keyCount, byte[] keys, byte dataCount, byte[] data,
                            BlockCallback callback) {
        blockCallback = callback;
        if (keys.length != keyCount*2) {
            if (blockCallback != null)
                blockCallback.onResult(false, (byte)0x00, null);
            return;
        }
        // This runs after the length check, so keyCount 0 with an empty keys array passes that
        // check and is caught here.
        if (keyCount < 1 || dataCount < 1) {
            if (blockCallback != null)
                blockCallback.onResult(false, (byte)0x00, null);
            return;
        }
        // Each block supplies two or three bytes, so dataCount 4 accepts 8 to 12 bytes.
        if (data.length < dataCount*2 || data.length > dataCount*3) {
            if (blockCallback != null)
                blockCallback.onResult(false, (byte)0x00, null);
            return;
        }
        // WriteBlocksStart continues by sending keys, then the count, then the data. dataCount,
        // not keyCount, is the count used in those later frames.
        deviceManager.sendCommand(FLAG_WRITE_ALT, dataCount, new byte[]{ CMD_WRITE, keyCount },
                new WriteBlocksStart(this, dataCount, keys, data));
    }

    /**
     * Blocking form of writeBlocks. It waits up to 2000 ms for the callback. If none arrives in
     * time, success stays false and the failure exception is thrown.
     */
    public byte[] writeBlocksSync(byte keyCount, byte[] keys,
                                              byte dataCount, byte[] data) throws CardNoResponseException{
        // The arrays give the callback a slot it can write to. A semaphore release happens-before
        // a successful tryAcquire, so those writes are visible here.
        final byte[][] result = new byte[1][1];
        final boolean[] success = {false};
        final Semaphore semaphore = new Semaphore(0);

        result[0] = null;
        writeBlocks(keyCount, keys, dataCount, data, new SyncBlockCallback(this, result, success, semaphore));
        try {
            // An argument failure inside writeBlocks has already released the permit, so this
            // returns at once and the check below throws.
            semaphore.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if(!success[0]){
            throw new CardNoResponseException("卡片运行指令失败！");
        }
        return result[0];
    }

    public void writeBlocksWithData(byte keyCount, byte[] keys, byte dataCount,
                                    byte[] data, byte[] values, BytesCallback callback) {
        bytesCallback = callback;
        if (keyCount < 1 || dataCount < 1) {
            if (bytesCallback != null)
                bytesCallback.onResult(false, null);
            return;
        }
        if (data.length < dataCount*2 || data.length > dataCount*3) {
            if (bytesCallback != null)
                bytesCallback.onResult(false, null);
            return;
        }
        // WriteDataStart continues with keys, the count, data and then values. The final reply is
        // passed on whole.
        deviceManager.sendCommand(FLAG_WRITE_ALT, dataCount, new byte[]{ CMD_WRITE_DATA, keyCount },
                new WriteDataStart(this, dataCount, keys, data, values));
    }

    public boolean writeBlocksWithDataSync(byte keyCount, byte[] keys, byte dataCount,
                                    byte[] data, byte[] values) throws CardNoResponseException {
        final boolean[] success = {false};
        final Semaphore semaphore = new Semaphore(0);

        writeBlocksWithData(keyCount, keys, dataCount, data, values, new SyncWriteCallback(this, success, semaphore));
        try {
            semaphore.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        // Only interruption throws. A timeout or failure leaves success false, so this returns
        // false.
        return success[0];
    }

}
