/*
 * Drives value-block operations on a card through the device manager, turning each operation into
 * a chain of request frames whose replies are handled by small step objects. Most requests are
 * two-byte frames made of a command constant and an area or key byte, sent through sendRaw.
 * authKey sends a data frame only after its header succeeds, and increment, decrement and block
 * reads begin with a setup read whose reply must pass isValidBlock. The public listener fields
 * hold the latest listener per operation and are read by the step classes when replies arrive.
 * Every blocking method wraps its asynchronous counterpart with a semaphore and waits up to 2000
 * ms.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Controller for Mifare Card
 */
public class CardOperator extends CardBase {

    /**
     * Callbacks for the asynchronous operations; most receive only the success flag of the last
     * exchange in their chain.
     */
    public static interface  ValueResultListener{
        public void onValueResult(boolean isSuc);
    }
    /**
     * area is byte 12 of the validated block and value is a new array of its first four bytes; on
     * failure BlockReadStep passes 0 and null.
     */
    public static interface  BlockReadListener{
        public void onBlockRead(boolean isSuc, byte area, byte[] value);
    }
    public static interface  StatusListener{
        public void onStatus(boolean isBusy);
    }
    public static interface  ValueSetListener{
        public void onValueSet(boolean isSuc);
    }
    public static interface  DecrementListener{
        public void onDecrement(boolean isSuc);
    }
    public static interface  IncrementListener{
        public void onIncrement(boolean isSuc);
    }
    public static interface  AckListener{
        public void onAck(boolean isSuc);
    }
    public static interface  InitListener{
        public void onInit(boolean isSuc);
    }
    public static interface  CompletionListener{
        public void onCompletion(boolean isSuc);
    }
    public static interface  KeyChangeListener{
        public void onKeyChange(boolean isSuc);
    }
    public static interface KeyAuthListener {
        public void onKeyAuth(boolean isSuc);
    }
    /**
     * result is the unmodified device reply; the value-block steps check it with isValidBlock
     * before reading any byte.
     */
    public static interface DataListener {
        public void onData(boolean isSuc, byte[] result);
    }
    public static interface RawDataListener {
        public void onRawData(boolean isSuc, byte[] result);
    }
    /**
     * Receives the flag that DeviceManager reports for sendCommand, relayed through
     * CommandResultForwarder.
     */
    public static interface CommandListener {
        public void onCommandResult(boolean isSuc);
    }

    public CardOperator(DeviceManager deviceManager) {
        super(deviceManager);
    }
    public CardOperator(DeviceManager deviceManager, byte[] uid, byte[] ats) {
        super(deviceManager, uid, ats);
    }

    /**
     * 通用写命令（执行一条命令）
     * @param command 命令码
     * @param area 区号
     * @param data  数据
     * @param callback
     */
    public void sendCommand(byte command, byte area, byte[] data, CommandListener callback){
        // Stored on the instance; CommandResultForwarder keeps the listener set for this command.
        this.commandCallback = callback;
        // Unlike the raw methods, this goes through sendCardCommand with the card uid, and the
        // reply comes back only as a success flag.
        deviceManager.sendCardCommand(command, area, data, uid, new CommandResultForwarder(this));
    }

    /**
     *  发送命令（同步）
     * @param command
     * @param area
     * @param data
     * @return
     * @throws CardNoResponseException
     */
    public boolean sendCommandSync(byte command, byte area, byte[] data)throws CardNoResponseException{
        // Single-element arrays let the anonymous listener hand its result back to this thread.
        // The semaphore starts at 0, so the wait ends only on release, interruption or timeout.
        final byte[][] result = new byte[1][1];
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        sendCommand(command, area, data, new CommandListener() {
            @Override
            public void onCommandResult(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            // The result of tryAcquire is ignored, so after 2000 ms without a reply this returns
            // false, the same as a reported failure; only interruption throws.
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 读卡片区号当前内容
     * @param area
     * @param callback
     */
    public void sendSetup(byte area, final DataListener callback){
        // Each reply is delivered to the listener passed with its own request.
        this.dataCallback = callback;
        // The frame is the setup command plus the area byte; for example, area 4 gives {0x30,
        // 0x04}.
        sendRaw(new byte[]{CMD_SETUP, area}, new RawDataListener() {
            @Override
            public void onRawData(boolean isSuc, byte[] result) {
                if (callback != null) {
                    callback.onData(isSuc, result);
                }
            }
        });
    }

    /**
     * 读卡片区号当前内容（同步）
     * @param area
     * @return
     * @throws CardNoResponseException
     */
    public byte[] readSetupSync(byte area)throws CardNoResponseException{
        // Blocks for the raw reply to sendSetup and returns it unchanged, without checking the
        // value-block layout.
        final byte[][] result = new byte[1][1];
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        result[0] = null;
        sendSetup(area, new DataListener() {
            @Override
            public void onData(boolean isSuc, byte[] data) {
                if(isSuc) {
                    result[0] = data;
                    success[0] = true;
                }
                else {
                    result[0] = null;
                    success[0] = false;
                }
                sem.release();
            }
        });
        try {
            // On timeout success[0] stays false, so a missing reply is reported as a command failure by
            // the check below.
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if(!success[0]){
            throw new CardNoResponseException("卡片运行指令失败！");
        }
        return result[0];
    }

    /**
     * 先发送命令头，成功后再发送数据
     * @param keyCommand
     * @param keyData
     * @param callback
     */
    public void authKey(byte keyCommand, byte[] keyData, KeyAuthListener callback){
        this.keyAuthCallback = callback;
        // The header frame {CMD_KEY_AUTH, keyCommand} goes first. KeyAuthStep sends keyData only
        // if the header reply reports success, so a failed header never transmits the data.
        sendRaw(new byte[]{CMD_KEY_AUTH, keyCommand},
                new KeyAuthStep(this, keyData));
    }

    /**
     * authKey（同步）
     * @param keyCommand
     * @param keyData
     * @return
     * @throws CardNoResponseException
     */
    public boolean authKeySync(byte keyCommand, byte[] keyData)throws CardNoResponseException{
        // Returns the outcome of whichever phase ended the chain, either the header failure or the
        // data frame's result; a timeout gives false.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        authKey(keyCommand, keyData, new KeyAuthListener() {
            @Override
            public void onKeyAuth(boolean isSuc) {
                if(isSuc) {
                    success[0] = true;
                }
                else {
                    success[0] = false;
                }
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 仅保存回调
     * @param keyCommand
     * @param keyData
     * @param callback
     */
    public void setKeyChangeCallback(byte keyCommand, byte[] keyData, KeyChangeListener callback){
        this.keyChangeCallback = callback;
    }

    /**
     * 仅保存回调
     * @param keyCommand
     * @param keyData
     * @param callback
     */
    public void setCompletionCallback(byte keyCommand, byte[] keyData, CompletionListener callback){
        this.completionCallback = callback;
    }
    /**
     * 发送初始化命令
     * @param keyCommand
     * @param callback
     */
    public void initCard( byte keyCommand, final InitListener callback){
        this.initCallback = callback;
        // Only the transfer success flag reaches the listener; the reply bytes are not inspected.
        sendRaw(new byte[]{CMD_INIT, keyCommand}, new RawDataListener() {
            @Override
            public void onRawData(boolean isSuc, byte[] result) {
                if (callback != null) {
                    callback.onInit(isSuc);
                }
            }
        });
    }

    /**
     * 初始化读写卡(同步)
     * @param keyCommand
     * @return
     * @throws CardNoResponseException
     */
    public boolean initCardSync( final byte keyCommand)throws CardNoResponseException{
        // Uses the same wait pattern as authKeySync: a timeout returns false rather than throwing,
        // and only interruption raises CardNoResponseException.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        initCard(keyCommand, new InitListener() {
            @Override
            public void onInit(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 仅保存ACK回调
     * @param keyCommand
     * @param callback
     */
    public void setAckCallback(byte keyCommand, AckListener callback){
        this.ackCallback = callback;
    }

    /**
     * 数据增量：读取区块数值，加上 value 后写回
     * @param readArea 读区号
     * @param writeArea 写区号
     * @param callback
     */
    public void incrementValue(final byte readArea,final byte writeArea, byte[] value, IncrementListener callback){
        this.incrementCallback = callback;
        // The chain reads readArea with a setup read, then IncrementStep adds value to the stored
        // number, then authKey(writeArea, new block) writes it. The new block's address byte is
        // writeArea. A value shorter than four bytes counts as 0 because bytesToInt returns 0 for
        // it.
        sendSetup(readArea, new IncrementStep(this, value, writeArea));
    }

    /**
     * 增量数据（同步）
     * @param readArea
     * @param writeArea
     * @param value
     * @return
     * @throws CardNoResponseException
     */
    public boolean incrementValueSync(final byte readArea,final byte writeArea, final byte[] value)throws CardNoResponseException{
        // Three device exchanges (setup, auth header and data frame) must all finish within this
        // single 2000 ms wait; otherwise false is returned.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        incrementValue(readArea, writeArea, value, new IncrementListener() {
            @Override
            public void onIncrement(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 数据减量：读取区块数值，减去 value 后写回
     * @param readArea 读区号
     * @param writeArea 写区号
     * @param callback
     */
    public void decrementValue(final byte readArea, final byte writeArea, byte[] value, DecrementListener callback){
        this.decrementCallback = callback;
        // Mirrors incrementValue, with DecrementStep subtracting value. A short value array
        // likewise counts as 0, and an invalid read reports false without writing.
        sendSetup(readArea, new DecrementStep(this, value, writeArea));
    }

    /**
     * 减量数据（同步）
     * @param readArea
     * @param writeArea
     * @param value
     * @return
     * @throws CardNoResponseException
     */
    public boolean decrementValueSync(final byte readArea,final byte writeArea, final byte[] value)throws CardNoResponseException{
        // As with incrementValueSync, the whole read-then-write chain shares one 2000 ms wait.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        decrementValue(readArea, writeArea, value, new DecrementListener() {
            @Override
            public void onDecrement(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 设置ACK回调，ACK成功后执行 initCard
     * @param keyCommand
     * @param callback
     */
    public void setValue(byte keyCommand, byte withValue, ValueSetListener callback){
        this.valueSetCallback = callback;
        // Nothing is sent here; an AckStep is only stored as ackCallback. When onAck(true)
        // arrives, AckStep runs initCard with withValue as the key byte and the init result goes
        // to valueSetCallback; onAck(false) reports failure directly.
        setAckCallback(keyCommand, new AckStep(this, withValue));
    }

    /**
     * setValue（同步）
     * @param keyCommand
     * @param withValue
     * @return
     * @throws CardNoResponseException
     */
    public boolean setValueSync( byte keyCommand, byte withValue)throws CardNoResponseException{
        // Waits up to 2000 ms for the value-set result of the ack-then-init chain; a timeout
        // returns false.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        setValue(keyCommand, withValue, new ValueSetListener() {
            @Override
            public void onValueSet(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 返回状态检测
     * @param keyCommand
     * @param callback
     */
    public void requestStatus(byte keyCommand, final StatusListener callback){
        this.statusCallback = callback;
        // The frame is {CMD_STATUS, keyCommand}. The listener's isBusy argument receives the
        // transfer success flag, and the reply bytes are ignored.
        sendRaw(new byte[]{CMD_STATUS, keyCommand}, new RawDataListener() {
            @Override
            public void onRawData(boolean isSuc, byte[] result) {
                if (callback != null) {
                    callback.onStatus(isSuc);
                }
            }
        });
    }

    /**
     * 返回状态检（同步）
     * @param keyCommand
     * @return
     * @throws CardNoResponseException
     */
    public boolean requestStatusSync( byte keyCommand)throws CardNoResponseException{
        // Returns that same transfer flag, or false after a timeout.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        requestStatus(keyCommand, new StatusListener() {
            @Override
            public void onStatus(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /**
     * 读取区块，校验为数值块后返回4字节数值与地址
     * @param keyCommand
     * @param callback
     */
    public void setBlockReadCallback(byte keyCommand, BlockReadListener callback){
        this.blockReadCallback = callback;
        // Besides storing the listener, this starts a setup read of block keyCommand, and
        // BlockReadStep validates the reply and extracts the value and address.
        sendSetup(keyCommand, new BlockReadStep(this));
    }
    /**
     * 读取数值块（同步）
     * @param keyCommand
     * @return
     * @throws CardNoResponseException
     */
    public byte[] readBlock( byte keyCommand)throws CardNoResponseException{
        // Returns only the four value bytes, in the big-endian order bytesToInt reads; the address
        // byte is dropped. A failed read, an invalid block and a timeout all leave success false
        // and so throw.
        final byte[][] result = new byte[1][1];
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        result[0] = null;
        setBlockReadCallback(keyCommand, new BlockReadListener() {
            @Override
            public void onBlockRead(boolean isSuc, byte area, byte[] value) {
                if(isSuc) {
                    result[0] = value;
                    success[0] = true;
                }
                else {
                    result[0] = null;
                    success[0] = false;
                }
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if(!success[0]){
            throw new CardNoResponseException("卡片运行指令失败！");
        }
        return result[0];
    }
    /**
     * 写数据：将数值与区号组成数值块后通过 authKey 写入
     * @param keyData
     * @param withArea
     * @param callback
     */
    public void writeValue(byte keyCommand,byte[] keyData, byte withArea, ValueResultListener callback){
        this.valueResultCallback = callback;
        // keyData supplies the four value bytes, which buildBlock expands into the 16-byte layout
        // with withArea as the address; keyCommand picks the auth header. Example: keyData
        // {0,0,0,5} with withArea 4 sends 00 00 00 05 FF FF FF FA 00 00 00 05 04 FB 04 FB as the
        // data frame.
        authKey(keyCommand, buildBlock(keyData, withArea), new WriteValueDone(this));
    }
    /**
     * 写数据（同步）
     * @param keyData
     * @param area
     * @return
     * @throws CardNoResponseException
     */
    public boolean writeValueSync(byte keyCommand,final byte[] keyData, final byte area)throws CardNoResponseException{
        // Both authKey phases must complete within one 2000 ms wait; a timeout returns false.
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        writeValue(keyCommand, keyData, area, new ValueResultListener() {
            @Override
            public void onValueResult(boolean isSuc) {
                if(isSuc)
                    success[0] = true;
                else
                    success[0] = false;
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }
    /**
     * 传入数据
     * @param rawData
     * @param callback
     */
    public void sendRaw(byte[] rawData, final RawDataListener callback){
        // Overwrites the previous raw listener field; each reply still goes to the listener
        // passed with its own request.
        this.rawDataCallback = callback;
        deviceManager.sendCardData(rawData, new DeviceManager.DataCallback() {
            @Override
            public void onData(boolean isSuc, byte[] reply) {
                if(callback != null){
                    callback.onRawData(isSuc, reply);
                }
            }
        });
    }

    /**
     * sendRaw（同步）
     * @param data
     * @return
     * @throws CardNoResponseException
     */
    public byte[] sendRawSync(byte[] data)throws CardNoResponseException{
        // Returns the reply bytes exactly as the device delivered them.
        final byte[][] result = new byte[1][1];
        final boolean[] success = new boolean[]{false};
        final Semaphore sem = new Semaphore(0);
        result[0] = null;
        sendRaw(data, new RawDataListener() {
            @Override
            public void onRawData(boolean isSuc, byte[] received) {
                if(isSuc) {
                    result[0] = received;
                    success[0] = true;
                }
                else {
                    result[0] = null;
                    success[0] = false;
                }
                sem.release();
            }
        });
        try {
            sem.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        // A timeout leaves success[0] false, so both failure and no response throw here.
        if(!success[0]){
            throw new CardNoResponseException("卡片运行指令失败！");
        }
        return result[0];
    }

    /**
     * Holds the latest listener per operation, overwritten by each call. The step classes read
     * these fields when replies arrive, so starting the same operation again before the earlier
     * one finishes sends the earlier result to the newer listener.
     */
    public CommandListener commandCallback;
    public RawDataListener rawDataCallback;
    public DataListener dataCallback;
    public KeyAuthListener keyAuthCallback;
    public KeyChangeListener keyChangeCallback;
    public CompletionListener completionCallback;
    public InitListener initCallback;
    public AckListener ackCallback;
    public IncrementListener incrementCallback;
    public DecrementListener decrementCallback;
    public ValueSetListener valueSetCallback;
    public StatusListener statusCallback;
    public BlockReadListener blockReadCallback;
    public ValueResultListener valueResultCallback;

    /**
     * These command codes form the first byte of the two-byte frames built by initCard, sendSetup,
     * authKey and requestStatus.
     */
    public static final byte CMD_INIT     =  (byte) 0xB0;

    public static final byte CMD_SETUP    =  (byte) 0x30;
    public static final byte CMD_KEY_AUTH =  (byte) 0xA0;
    public static final byte CMD_READ     =  (byte) 0x60;
    public static final byte CMD_WRITE    =  (byte) 0x61;
    public static final byte CMD_STATUS   =  (byte) 0x40;

    public static final byte TAG_10 = (byte) 10;
    public static final byte TAG_11 = (byte) 11;
    public static final byte TAG_C2 = (byte) 0xC2;
    public static final byte TAG_C1 = (byte) 0xC1;
    public static final byte TAG_C0 = (byte) 0xC0;

    private long lastCounter ;

    /**
     * 校验数值块格式：数值、取反数值、数值，地址、取反地址、地址、取反地址
     */
    public boolean isValidBlock(byte[] data) {
        // Anything other than a 16-byte array fails at once. (x & 255) ^ 255 computes the inverse
        // as an int, and the byte cast lets it compare with the signed stored byte; for example,
        // 0x05 inverts to 0xFA. Bytes 0-3 are checked against 4-11, and byte 12 against 13 and 14,
        // with 13 against 15. Changing any single byte of a valid block therefore makes it fail.
        if (data != null && data.length == 16) {
            if (((data[0] != data[8]) || (data[1] != data[9]) || (data[2] != data[10]) || (data[3] != data[11])
                || (data[4] != (byte) ((data[0] & 255) ^ 255)) || (data[5] != (byte) ((data[1] & 255) ^ 255))
                || (data[6] != (byte) ((data[2] & 255) ^ 255)) || (data[7] != (byte) ((data[3] & 255) ^ 255))
                || (data[12] != data[14]) || (data[13] != data[15]) || (data[12] != (byte) ((data[13] & 255) ^ 255)))) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 按数值块格式组装16字节区块
     */
    public byte[] buildBlock(byte[] data, byte area) {
        // Only the first four bytes of data are used; null or fewer than four bytes gives null.
        // The repeated & 255 leaves ~ unchanged, so each inverse is the plain bitwise complement,
        // for example 0x04 becomes 0xFB. Byte 15 copies byte 13, so the output always passes
        // isValidBlock.
        if (data != null && data.length >= 4) {
            byte[] build = new byte[16];
            build[0] = data[0];
            build[1] = data[1];
            build[2] = data[2];
            build[3] = data[3];
            build[4] = (byte) ~(data[0] & 255 & 255);
            build[5] = (byte) ~(data[1] & 255 & 255);
            build[6] = (byte) ~(data[2] & 255 & 255);
            build[7] = (byte) ~(data[3] & 255 & 255);
            build[8] = data[0];
            build[9] = data[1];
            build[10] = data[2];
            build[11] = data[3];
            build[12] = area;
            build[13] = (byte) ~(area & 255 & 255);
            build[14] = area;
            build[15] = build[13];
            return build;
        } else {
            return null;
        }
    }

    public int bytesToInt(byte[] bytes) {
        // Reads the first four bytes big-endian; null or shorter input gives 0. Example:
        // {0x00,0x00,0x01,0x02} gives 258. A first byte of 0x80 or more yields a negative int,
        // which is why callers mask the result with 4294967295L to treat it as unsigned.
        int value = 0;
        if (bytes != null && bytes.length >= 4) {
            value = bytes[0] & 255;
            int high = value << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8;
            int low = bytes[3] & 255;
            value = high | low;
        }

        return value;
    }

    public byte[] intToBytes(long value) {
        // Keeps only bits 0-31 of value, big-endian, and so reverses bytesToInt. For example, 258
        // gives {0,0,1,2}; higher bits are dropped by the masks and the final & 255.
        return new byte[]{(byte) ((value & -16777216L) >> 24 & 255L),
                (byte) ((value & 16711680L) >> 16 & 255L),
                (byte) ((value & 65280L) >> 8 & 255L),
                (byte) ((value & 255L) >> 0 & 255L)};
    }



}
