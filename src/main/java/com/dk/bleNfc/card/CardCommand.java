/*
 * Wraps the device's card command channel in paired calls for each operation. A startX method
 * builds a command frame, stores the caller's listener in a public field, and sends the frame with
 * a relay that reads that field only when the reply arrives. Each blocking twin passes a waiter as
 * that listener, then sleeps on a zero-permit semaphore until the waiter records the outcome in
 * one-slot holders or the wait expires. Because each field holds one listener per operation, a
 * later start of the same kind replaces the listener that an earlier pending reply will reach.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CardCommand extends CardBase {

    public static final int BLOCK_LENGTH = 4;
    public static final int TOTAL_BLOCKS = 0x30;

    static final byte CMD_INIT = 0x60;
    static final byte CMD_READ = 0x30;
    static final byte CMD_WRITE = 0x3A;
    static final byte CMD_AUTH = (byte) 0xA2;
    static final byte CMD_DATA = 0x39;
    static final byte CMD_SELECT = 0x1B;

    public CardCommand(DeviceCommand deviceCommand) {
        super(deviceCommand);
    }

    public CardCommand(DeviceCommand deviceCommand, byte[] uid, byte[] ats) {
        super(deviceCommand, uid, ats);
    }

    public interface NotifyListener {
        void onNotify(boolean isSuccess, byte[] buf);
    }

    public NotifyListener notifyListener;

    public void startNotify(NotifyListener l) {
        notifyListener = l;
        // The relay looks up notifyListener only when the reply comes, so the field is assigned
        // before sending.
        command.sendCardCommand(new byte[]{CMD_INIT}, new NotifyRelay(this));
    }

    public byte[] awaitNotify() throws CardNoResponseException {
        // One-slot holders give the waiter a place to write that this thread reads after
        // acquiring; the semaphore has no permits, so the acquire blocks until the waiter releases
        // one.
        byte buf[][] = new byte[1][1];
        buf[0] = null;
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        startNotify(new NotifyWaiter(this, buf, success, semaphore));
        try {// 等待回调释放信号量，最多2000毫秒
            // If 2000 ms pass without a release, success is still false and the method throws the
            // failure exception, not the timeout one.
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if (success[0]) {
            return buf[0];
        }
        throw new CardNoResponseException("卡片运行指令失败！");
    }

    public interface ReadListener {
        void onRead(boolean isSuccess, byte[] buf);
    }

    public ReadListener readListener;

    public void startRead(byte blockIndex, ReadListener l) {
        readListener = l;
        command.sendCardCommand(new byte[]{CMD_READ, blockIndex}, new ReadRelay(this));
    }

    public byte[] readBlock(byte blockIndex) throws CardNoResponseException {
        byte buf[][] = new byte[1][1];
        buf[0] = null;
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        startRead(blockIndex, new ReadWaiter(this, buf, success, semaphore));
        try {
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if (success[0]) {
            return buf[0];
        }
        throw new CardNoResponseException("卡片运行指令失败！");
    }

    public interface WriteListener {
        void onWrite(boolean isSuccess, byte[] buf);
    }

    public WriteListener writeListener;

    public void startRange(byte startAddr, byte endAddr, WriteListener l) {
        writeListener = l;
        // Bytes are signed, so addresses from 0x80 up count as negative: startAddr 0x10 with
        // endAddr (byte) 0x90 compares 16 > -112 and is rejected here.
        if (startAddr > endAddr) {
            if (l != null) {
                // The rejection is reported on the calling thread and nothing is sent; readRange
                // then sees the waiter's release at once and throws the failure exception.
                l.onWrite(false, null);
            }
            return;
        }
        command.sendCardCommand(new byte[]{CMD_WRITE, startAddr, endAddr}, new WriteRelay(this));
    }

    /**
     * Blocking form of startRange, so it sends the write-command frame and an inverted range fails
     * at once; returns the reply bytes.
     */
    public byte[] readRange(byte startAddr, byte endAddr) throws CardNoResponseException {
        byte buf[][] = new byte[1][1];
        buf[0] = null;
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        startRange(startAddr, endAddr, new WriteWaiter(this, buf, success, semaphore));
        try {
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if (success[0]) {
            return buf[0];
        }
        throw new CardNoResponseException("卡片运行指令失败！");
    }

    public byte[] sendAndAwait(byte kind, int length) throws CardNoResponseException {
        byte buf[][] = new byte[1][1];
        buf[0] = null;
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        // Goes through requestBytes rather than a card frame, with the waiter as the callback
        // itself, so no listener field changes; it waits 10000 ms instead of 2000.
        command.requestBytes(kind, length, new TimedBytesWaiter(this, buf, success, semaphore));
        try {
            semaphore.tryAcquire(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if (success[0]) {
            return buf[0];
        }
        throw new CardNoResponseException("卡片运行指令失败！");
    }

    public interface AuthListener {
        void onAuth(boolean isSuccess, byte[] buf);
    }

    public AuthListener authListener;

    public void startAuth(byte addr, byte[] key, AuthListener l) {
        authListener = l;
        // Six-byte frame of command, address, then key[0..3]; only four key bytes are sent, and a
        // shorter key throws ArrayIndexOutOfBoundsException after authListener has already been
        // replaced.
        byte[] data = new byte[6];
        data[0] = CMD_AUTH;
        data[1] = addr;
        data[2] = key[0];
        data[3] = key[1];
        data[4] = key[2];
        data[5] = key[3];
        command.sendCardCommand(data, new AuthRelay(this));
    }

    /**
     * Returns false both for a failed reply and for 2000 ms with no reply; only an interrupt
     * throws, and the reply bytes are not kept.
     */
    public boolean authSync(byte addr, byte[] key) throws CardNoResponseException {
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        startAuth(addr, key, new AuthWaiter(this, success, semaphore));
        try {
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    public boolean sendWithLongTimeout(byte mode, byte[] request) throws CardNoResponseException {
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        // The waiter is the device's result callback directly; the wait runs up to 20000 ms and
        // expiry returns false.
        command.sendWithResult(mode, request, new FlagWaiter(this, success, semaphore));
        try {
            semaphore.tryAcquire(20000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    public interface DataListener {
        void onData(byte[] buf);
    }

    public DataListener dataListener;

    public void startDataListen(DataListener l) {
        dataListener = l;
        command.sendCardCommand(new byte[]{CMD_DATA, (byte) 2}, new DataRelay(this));
    }

    /**
     * DataRelay drops the success flag, so the bytes of a failed reply are returned as well, and
     * null comes back if no reply arrives within 2000 ms.
     */
    public byte[] awaitData() throws CardNoResponseException {
        byte buf[][] = new byte[1][1];
        buf[0] = null;
        Semaphore semaphore = new Semaphore(0);
        startDataListen(new DataWaiter(this, buf, semaphore));
        try {
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return buf[0];
    }

    public interface ResultListener {
        void onResult(boolean isSuccess);
    }

    public ResultListener resultListener;

    public void startSelect(byte[] uid, ResultListener l) {
        resultListener = l;
        // Only a four-byte uid is accepted; any other length is reported as failure on the calling
        // thread without sending, and a null uid throws NullPointerException.
        if (uid.length != 4) {
            if (l != null) {
                l.onResult(false);
            }
            return;
        }
        // FlagRelay reduces the reply to its success flag for resultListener.
        command.sendCardCommand(new byte[]{CMD_SELECT, uid[0], uid[1], uid[2], uid[3]}, new FlagRelay(this));
    }

    public boolean selectSync(byte[] uid) throws CardNoResponseException {
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        startSelect(uid, new ResultWaiter(this, success, semaphore));
        try {
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    public interface ResponseListener {
        void onResponse(byte[] buf);
    }

    public ResponseListener responseListener;

    public void startRaw(byte[] data, ResponseListener l) {
        responseListener = l;
        command.sendCardCommand(data, new RawRelay(this));
    }

    /**
     * Sends the buffer unchanged with a BytesWaiter as the direct callback, leaving
     * responseListener as it was, and returns the reply bytes or throws on failure or 2000 ms of
     * silence.
     */
    public byte[] sendRawSync(byte[] buf) throws CardNoResponseException {
        byte[][] sBufArr = new byte[1][1];
        sBufArr[0] = null;
        boolean[] success = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        command.sendCardCommand(buf, new BytesWaiter(this, sBufArr, success, semaphore));
        try {
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if (success[0]) {
            return sBufArr[0];
        }
        throw new CardNoResponseException("卡片运行指令失败！");
    }

}
