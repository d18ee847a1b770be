/*
 * Sends a buffer to the card through the device's transmit path, and in transmit blocks until the
 * reply returns through a waiter installed as the shared listener. A relay copies that listener
 * when it is built, so each send keeps the listener in place at that moment.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CardTransceiver extends CardBase {

    public CardTransceiver(DeviceCommand deviceCommand) {
        super(deviceCommand);
    }

    public CardTransceiver(DeviceCommand deviceCommand, byte[] uid, byte[] ats) {
        super(deviceCommand, uid, ats);
    }

    public interface TransceiverListener {
        void onReply(boolean isSuccess, byte[] buf);
    }

    public TransceiverListener listener;

    /**
     * Replaces the shared listener; the relay keeps the one given with this call.
     */
    public void startTransmit(byte[] buf, TransceiverListener l) {
        // This must run before the relay is constructed, because the relay captures listener in
        // its constructor.
        listener = l;
        command.transmit(buf, new TransceiverRelay(this));// 加载内部回调（处理transmit的响应）
    }

    /**
     * 对接口transmit的封装，提交一次需有响应的传输
     */
    public byte[] transmit(final byte[] sendBuf) throws CardNoResponseException {

        // Serializes blocking transmits on one instance, so one call's listener and the pending
        // reset below are not interleaved with another's.
        synchronized(this){

            // Null or empty input is refused before anything is sent.
            if(sendBuf==null || sendBuf.length==0){
                throw new CardNoResponseException("数据不能为null");
            }

            final byte[][] sBufArr = new byte[1][1];
            sBufArr[0] = null;
            final boolean[] success = new boolean[1];
            success[0] = false;
            final Semaphore semaphore = new Semaphore(0);
            startTransmit(sendBuf, new TransceiverWaiter(this, sBufArr, success, semaphore));

            try {// 最多等待2000毫秒的卡片响应

                semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);

            } catch (InterruptedException e) {
                command.pending=null;// 清空缓存的pending
                e.printStackTrace();
                throw new CardNoResponseException("卡片超时无响应！");
            }
            command.pending=null;// 清空缓存的pending

            if (success[0]) {
                return sBufArr[0];
            } else {
                throw new CardNoResponseException("卡片运行指令失败！");
            }

        }

    }

}
