/*
 * Sends card commands through a DeviceManager, either asynchronously through listeners or by
 * blocking until a reply arrives. Each asynchronous method first stores its listener in a public
 * field, then builds a forwarder whose constructor copies that field, so the assignment must come
 * first. Each synchronous method creates a zero-permit Semaphore and one-slot arrays. It wraps
 * them in a result callback and passes that to the matching asynchronous method. It then waits 2
 * or 4 seconds for the callback to release a permit, and reads the outcome from the slots.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 卡片操作通信类
 */
public class CardCommander extends CardBase {

    /**
     * 读卡器原始数据回调接口
     */
    public interface RawListener {
        /**
         * 接受读卡器原始数据返回
         *
         * @param isOk
         * @param rawData
         */
        void onReply(boolean isOk, byte[] rawData);
    }

    /**
     * 执行状态回调接口
     */
    public interface StatusListener {
        /**
         * 命令执行状态结果状态返回
         *
         * @param isOk
         */
        void onResult(boolean isOk);
    }

    /**
     * Byte数据回调接口
     */
    public interface ByteDataListener {
        /**
         * 接收到byte数据回调
         *
         * @param isOk
         * @param data 接收到的数据
         */
        void onReply(boolean isOk, byte[] data);
    }

    /**
     * 状态码加上参数Byte的回调接口
     */
    public interface ParamListener {
        /**
         * 接收到状态结果
         *
         * @param isOk
         */
        void onResult(boolean isOk);
    }

    /**
     * 状态回调接口
     */
    public interface BoolListener {
        void onResult(boolean isOk);
    }

    /**
     * A通信返回的byte[]回调
     */
    public interface BytesResultListener {
        void onReply(boolean isOk, byte[] data);
    }

    /**
     * Each async request replaces the matching listener field; its forwarder keeps the listener
     * given with that request.
     */
    public RawListener rawListener = null;
    public BytesResultListener bytesListener = null;
    public ByteDataListener dataListener = null;
    public BoolListener boolListener = null;
    public ParamListener paramListener = null;
    public StatusListener statusListener = null;

    public CardCommander(DeviceManager deviceManager) {
        super(deviceManager);
    }

    public CardCommander(DeviceManager deviceManager, byte[] uid, byte[] ats) {
        super(deviceManager, uid, ats);
    }


    /**
     * 异步发送命令，返回数据通过RawListener回调监听获取
     */
    public void requestRaw(byte type, RawListener listener) {
        // This is set before the forwarder is built because RawForwarder's constructor reads this
        // field. The reply reaches the listener already cut to four bytes.
        rawListener = listener;
        deviceManager.requestRawData(cardType, type, new RawForwarder(this));
    }

    /**
     * 异步发送或读取数据，通过ByteDataListener回调监听获取返回数据
     */
    public void requestWithByte(byte type, byte value, ByteDataListener listener) {
        dataListener = listener;
        // DataForwarder strips the reply's first byte and reports any reply under five bytes as a
        // failure.
        deviceManager.requestByteData(cardType, type, value, new DataForwarder(this));
    }

    /**
     * 异步发送带数据的命令，通过BoolListener回调监听返回执行结果
     */
    public void requestWithData(byte type, byte[] data, BoolListener listener) {
        boolListener = listener;
        deviceManager.requestWithData(cardType, type, data, new BoolForwarder(this));
    }

    /**
     * 异步发送带参数和数据的命令，通过ParamListener回调监听返回执行结果
     */
    public void requestWithDataAndParam(byte type, byte value, byte[] data, ParamListener listener) {
        paramListener = listener;
        deviceManager.requestWithParam(cardType, type, value, data, new ParamForwarder(this));
    }

    /**
     * 异步执行命令，通过StatusListener回调监听返回状态
     */
    public void requestWithStatus(byte type, StatusListener listener) {
        statusListener = listener;
        deviceManager.requestStatus(cardType, type, new StatusForwarder(this));
    }

    /**
     * 执行命令，返回执行状态
     */
    public boolean executeCommand(byte type) throws CardNoResponseException {
        // Blocking wrapper over requestWithStatus; the one-element array lets the callback,
        // possibly on another thread, hand back its result.
        boolean[] success = new boolean[1];
        Semaphore done = new Semaphore(0);

        success[0] = false;
        StatusListener callback = new StatusResultCallback(this, success, done);

        requestWithStatus(type, callback);

        try {
            // A Semaphore keeps a permit released before this call, so a callback that fires at
            // once is not missed. If two seconds pass with no callback, success[0] stays false and
            // false is returned.
            done.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interruption while waiting is reported as a card timeout.
            throw new CardNoResponseException("卡片超时无响应！");
        }

        return success[0];
    }

    /**
     * 异步发送A通信命令，返回结果通过BytesResultListener回调监听返回
     *
     * @param cmd
     * @param listener
     */
    public void sendRawBytes(byte[] cmd, BytesResultListener listener) {
        bytesListener = listener;
        // BytesForwarder hands the reply bytes to the listener unchanged.
        deviceManager.startTransmit(cmd, new BytesForwarder(this));
    }

    /**
     * 同步执行命令，返回数据
     *
     * @param type
     * @return
     * @throws CardNoResponseException
     */
    public byte[] readData(byte type) throws CardNoResponseException {
        // The inner one-byte array is replaced by null below, so the slot holds only what the
        // callback stores.
        byte[][] data = new byte[1][1];
        boolean[] success = new boolean[1];
        Semaphore done = new Semaphore(0);

        data[0] = null;
        RawListener listener = new RawResultCallback(this, data, success, done);

        requestRaw(type, listener);

        try {
            // A timeout is not checked here. success[0] keeps its default false, so the method
            // ends in the failure exception below.
            done.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }

        if (success[0]) {
            return data[0];
        } else {
            throw new CardNoResponseException("卡片运行指令失败！");
        }
    }

    /**
     * 同步执行带参数的命令，返回数据
     *
     * @param type
     * @param param
     * @return
     * @throws CardNoResponseException
     */
    public byte[] readDataWithParam(byte type, byte param) throws CardNoResponseException {
        byte[][] data = new byte[1][1];
        boolean[] success = new boolean[1];
        Semaphore done = new Semaphore(0);

        data[0] = null;
        ByteDataListener listener = new DataResultCallback(this, data, success, done);

        requestWithByte(type, param, listener);

        try {
            // Parameter reads wait four seconds, twice as long as readData.
            done.tryAcquire(4000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }

        if (success[0]) {
            return data[0];
        } else {
            throw new CardNoResponseException("卡片运行指令失败！");
        }
    }

    /**
     * 同步执行带数据的命令，返回执行状态
     *
     * @param type
     * @param data
     * @return
     * @throws CardNoResponseException
     */
    public boolean executeWithData(byte type, byte[] data) throws CardNoResponseException {
        boolean[] success = new boolean[1];
        Semaphore done = new Semaphore(0);

        BoolListener listener = new BoolResultCallback(this, success, done);
        requestWithData(type, data, listener);

        try {
            done.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        // A result of false covers both a failed reply and no reply within two seconds.
        return success[0];
    }

    /**
     * 同步执行带参数和数据的命令，返回执行状态
     *
     * @param type
     * @param param
     * @param data
     * @return
     */
    public boolean executeWithDataAndParam(byte type, byte param, byte[] data) throws CardNoResponseException {
        boolean[] success = new boolean[1];
        Semaphore done = new Semaphore(0);

        ParamListener listener = new ParamResultCallback(this, success, done);
        requestWithDataAndParam(type, param, data, listener);

        try {
            // This waits four seconds, as readDataWithParam does; a timeout again returns false.
            done.tryAcquire(4000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        return success[0];
    }

    /***
     * 同步发送A通信命令，返回结果；等待2秒
     * @param sendData
     * @return
     * @throws CardNoResponseException
     */
    public byte[] transceive(byte[] sendData) throws CardNoResponseException {
        byte[][] result = new byte[1][1];
        boolean[] success = new boolean[1];
        Semaphore done = new Semaphore(0);

        result[0] = null;
        BytesResultListener listener = new BytesResultCallback(this, result, success, done);

        sendRawBytes(sendData, listener);


        try {
            // On success, the returned bytes are the transmit reply unchanged. A timeout leaves
            // success[0] false and ends in the failure exception.
            done.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }

        if (success[0]) {
            return result[0];
        } else {
            throw new CardNoResponseException("卡片运行指令失败！");
        }
    }
}
