/*
 * Offers the device's transmit path in two forms: startPlain routes the reply through a relay to
 * the shared listener field, while plainSync hands a waiter straight to the device and blocks up
 * to 2000 ms for it.
 */
package com.dk.bleNfc.card;

import com.dk.bleNfc.Exception.CardNoResponseException;
import com.dk.bleNfc.device.DeviceCommand;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PlainTransceiver extends CardBase {

    public PlainTransceiver(DeviceCommand deviceCommand) {
        super(deviceCommand);
    }

    public PlainTransceiver(DeviceCommand deviceCommand, byte[] uid, byte[] ats) {
        super(deviceCommand, uid, ats);
    }

    public interface PlainListener {
        void onReply(boolean isSuccess, byte[] buf);
    }

    public PlainListener listener;

    public void startPlain(byte[] buf, PlainListener l) {
        listener = l;
        command.transmit(buf, new PlainRelay(this));
    }

    public byte[] plainSync(byte[] buf) throws CardNoResponseException {
        byte result[][] = new byte[1][1];
        result[0] = null;
        boolean success[] = new boolean[1];
        success[0] = false;
        Semaphore semaphore = new Semaphore(0);
        // The waiter is given directly to the device, so this call neither reads nor replaces
        // listener.
        command.transmit(buf, new PlainWaiter(this, result, success, semaphore));
        try {
            // A silent 2000 ms leaves success false, so that case throws the failure exception.
            semaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new CardNoResponseException("卡片超时无响应！");
        }
        if (success[0]) {
            return result[0];
        }
        throw new CardNoResponseException("卡片运行指令失败！");
    }

}
