/*
 * Turns the asynchronous request calls inherited from DeviceManager into blocking calls. Each
 * method allocates a one-element result array and a Semaphore with zero permits, and passes both
 * to a handler object along with the request. It then waits up to TIMEOUT_MS for the handler to
 * fill the array and release a permit. The release and acquire pair also makes the handler's write
 * visible to the waiting thread before the array is read.
 */
package com.dk.bleNfc.command;

import android.content.Context;

import com.dk.bleNfc.Exception.DeviceNoResponseException;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BleNfcReader extends DeviceManager {
    /**
     * Upper bound in milliseconds for each wait. A reply that arrives later writes into an array
     * nobody reads and releases a permit nobody takes.
     */
    static final int TIMEOUT_MS = 500;

    public BleNfcReader(Context context) {
        super(context);
    }

    /**
     * connection and its gatt come from DeviceManager; getName can return null.
     */
    public String getDeviceName() {
        return connection.gatt.getDevice().getName();
    }

    public boolean isReady(){
        return ready;
    }

    /**
     * If no reply arrives within TIMEOUT_MS, or the wait is interrupted,
     * DeviceNoResponseException is raised.
     */
    public double readDouble() throws DeviceNoResponseException {
        // A one-element array lets the handler write the result into storage that this method
        // reads after the wait.
        final double[] doubleValue = new double[1];

        // Zero permits, so tryAcquire blocks until the handler calls release once.
        Semaphore semaphore = new Semaphore(0);
        requestDouble(new ReadDoubleHandler(this, doubleValue, semaphore));

        try {
            if (!semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new DeviceNoResponseException("");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("");
        }

        // Reached only after the handler released the permit, so the value comes from the device
        // reply and not from the array's default.
        return doubleValue[0];
    }

    /**
     * A timeout throws DeviceNoResponseException.
     */
    public byte readByte() throws DeviceNoResponseException {
        final byte[] byteValue = new byte[1];

        Semaphore semaphore = new Semaphore(0);
        requestByte(new ReadByteHandler(this, byteValue, semaphore));

        try {
            if (!semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new DeviceNoResponseException("");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("");
        }

        return byteValue[0];
    }

    /**
     * Unlike readDouble, a timeout here does not throw; the method returns false instead.
     */
    public boolean setFlag(boolean flag) throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        requestSetFlag(flag, new WriteFlagHandler(this, isSuccess, semaphore));

        try {
            // The result of tryAcquire is ignored, so when 500 ms pass with no reply isSuccess
            // stays false and the method returns false; only an interrupt throws.
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        // Returns exactly the value the handler stored, or false when no reply arrived.
        if (isSuccess[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same blocking pattern as setFlag, but it goes through requestSetFlagAlt and
     * WriteFlagAltHandler.
     */
    public boolean setFlagAlt(boolean flag) throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        requestSetFlagAlt(flag, new WriteFlagAltHandler(this, isSuccess, semaphore));

        try {
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards the three arguments unchanged to requestSendConfig. A false result covers both a
     * negative reply and no reply within TIMEOUT_MS.
     */
    public boolean sendConfig(int onMs, int offMs, int count)  throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        requestSendConfig(onMs, offMs, count, new SendConfigHandler(this, isSuccess, semaphore));

        try {
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like sendConfig, this forwards its three arguments.
     */
    public boolean sendConfigWithArgs(int onMs, int offMs, int count)  throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        // The only difference from sendConfig is the handler class; both issue requestSendConfig
        // with the same arguments.
        requestSendConfig(onMs, offMs, count, new SendConfigArgsHandler(this, isSuccess, semaphore));

        try {
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false both for a negative reply and for silence, so callers cannot tell the two
     * apart.
     */
    public boolean writeString(String str) throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        requestWriteString(str, new WriteStringHandler(this, isSuccess, semaphore));

        try {
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendBytePair(byte first, byte second) throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        // Passes true as the first argument, where isDisabled passes false through the same
        // request.
        requestSendBytePair(true, first, second, new SendBytePairHandler(this, isSuccess, semaphore));

        try {
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result is inverted. A true reply gives false, while a false reply, or no reply within
     * TIMEOUT_MS, leaves isSuccess false and gives true. For example, a device that stays silent
     * for 500 ms makes this return true.
     */
    public boolean isDisabled() throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        // Uses the same request as sendBytePair, with false as the first argument, fixed byte
        // values, and PowerOffHandler as the callback.
        requestSendBytePair(false, (byte)100, (byte)0, new PowerOffHandler(this, isSuccess, semaphore));

        try {
            semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Also inverted: a true flag gives false; a timeout throws DeviceNoResponseException.
     */
    public boolean checkNotBusy() throws DeviceNoResponseException {
        final boolean[] isSuccess = new boolean[1];
        isSuccess[0] = false;

        Semaphore semaphore = new Semaphore(0);
        requestReadFlag(new ReadFlagHandler(this, isSuccess, semaphore));

        try {
            // Unlike the setters, this checks the result of tryAcquire, so silence throws instead
            // of being read as a false flag.
            if (!semaphore.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new DeviceNoResponseException("设备无响应");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceNoResponseException("设备无响应");
        }
        if (isSuccess[0]) {
            return false;
        } else {
            return true;
        }
    }
}
