package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Passes raw commands straight to the card through the DeviceManager.
 */
public class CardLink extends CardBase {
    public ResponseCallback listener;

    public interface ResponseCallback {
        void onResult(boolean success, byte[] data);
    }

    public CardLink(DeviceManager deviceManager){
        super(deviceManager);
    }

    public CardLink(DeviceManager deviceManager, byte[] uid, byte[] ats){
        super(deviceManager, uid, ats);
    }

    /**
     * 发送指令给卡片，结果通过回调返回
     * @param command 发送给卡片的指令
     * @param callback 结果回调
     */
    public void send(byte[] command, ResponseCallback callback) {
        // Only the latest callback is kept here; CardLinkRelay keeps the one given with this send.
        listener = callback;
        deviceManager.sendRawCommand(command, new CardLinkRelay(this));
    }

    /**
     * Blocking send that waits up to 2000 ms. Failure, or no callback in time, leaves isSuccess false
     * and throws. Interruption also throws.
     */
    public byte[] sendSync(byte[] command) throws CardNoResponseException {
        // Single-element arrays let the anonymous callback hand its results back to this method.
        final byte[][] result = new byte[1][1];
        final boolean[] isSuccess = {false};
        final Semaphore semaphore = new Semaphore(0);

        result[0] = null;
        deviceManager.sendRawCommand(command, new DeviceManager.RawCommandCallback() {
            @Override
            public void onRawCommandResult(boolean success, byte[] response) {
                if(success){
                    result[0] = response;
                    isSuccess[0] = success;
                }else{
                    result[0] = null;
                    isSuccess[0] = success;
                }
                semaphore.release();
            }
        });
        try {
            semaphore.tryAcquire(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if(!isSuccess[0]){
            throw new CardNoResponseException("卡片运行指令失败！");
        }
        return result[0];
    }
}
