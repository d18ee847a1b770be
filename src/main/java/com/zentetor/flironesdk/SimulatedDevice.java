/*
 * Plays back a zipped recording through a native simulator as if it were a USB camera, and fakes a
 * battery that charges or drains on a timer. The constructor wires up the delegate and a
 * delegate-only UsbCommunicator, loads the recording as thermal and visual byte pairs into native
 * code, seeds the cable state and charge, and starts the simulator. It then schedules
 * batteryChargeTimerFired once a second on a one-thread executor. The timer and close share the
 * object's lock, and once the charge drops below 1 percent the timer closes the device itself.
 */
package com.zentetor.flironesdk;

import android.content.Context;
import android.util.Log;

import com.zentetor.flironesdk.usb.UsbCommunicator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SimulatedDevice extends FlirUsbDevice {
    /**
     * Per tick, charging adds 1000*100/5000 = 20 percent and draining removes 1000*100/10000 = 10
     * percent, so an empty battery fills in 5 ticks and a full one empties in 10.
     */
    private static long FULL_BATTERY_DISCHARGE_TIME_IN_MILLISECONDS = 10000;
    private static long FULL_BATTERY_CHARGE_TIME_IN_MILLISECONDS = 5000;
    private static long BATTERY_TIMER_UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    private final ScheduledThreadPoolExecutor periodicEventExecutor;

    /**
     * Starts true, so a new device charges until setChargeCableState(false) is called.
     */
    private boolean chargeCableIsConnected = true;
    private float storedBatteryChargePercentage;

    final synchronized void batteryChargeTimerFired() {
        float previousChargePercentage = storedBatteryChargePercentage;
        float newChargePercentage = previousChargePercentage;

        if (chargeCableIsConnected) {
            float changeInPercentForOneTick = BATTERY_TIMER_UPDATE_INTERVAL_IN_MILLISECONDS * 100f / FULL_BATTERY_CHARGE_TIME_IN_MILLISECONDS;
            newChargePercentage += changeInPercentForOneTick;
        } else {
            float changeInPercentForOneTick = BATTERY_TIMER_UPDATE_INTERVAL_IN_MILLISECONDS * 100f / FULL_BATTERY_DISCHARGE_TIME_IN_MILLISECONDS;
            newChargePercentage -= changeInPercentForOneTick;
        }

        // Clamped to 0..100; for example 90 + 20 = 110 is stored as 100.
        if (newChargePercentage > 100f) {
            newChargePercentage = 100f;
        } else if (newChargePercentage < 0f) {
            newChargePercentage = 0f;
        }

        storedBatteryChargePercentage = newChargePercentage;

        // Below 1 percent the device shuts down instead of reporting. Otherwise only a change in
        // the whole-number part is sent: starting at 55.5 while charging, 75.5 and 95.5 are
        // reported, the clamp to 100 is reported, and later ticks that stay at 100 are not.
        if (storedBatteryChargePercentage < 1) {
            close();
        } else if ((int) newChargePercentage != (int) previousChargePercentage) {
            // Only notify delegate when percentage changes. No point in spamming them with unchanged values.
            setBatteryChargePercentage(newChargePercentage);
        }
    }

    public SimulatedDevice(
            Device.Delegate delegate,
            Context context,
            InputStream recording,
            float startingBatteryChargePercentage) throws Exception {

        Log.i("Device", "Simulated device constructor");

        this.delegate = delegate;
        usbCommunicator = new UsbCommunicator(usbDelegate);
        initNativeBridge(delegate);
        setUsbCommunicator(usbCommunicator);

        // Each zip entry is read whole into memory. A name containing "vis" fills the visual slot
        // and any other name fills the thermal slot, and a pair is sent once both slots are
        // filled. A second entry of the same kind before its partner replaces the first, and an
        // unpaired entry at the end is never added.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(recording));
        try {
            clearSimulatedFrames();
            boolean gotFirstChannel = false;
            boolean gotSecondChannel = false;
            byte[] frameInChannels[] = new byte[2][];
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int len;
                while ((len = zis.read(bytes)) != -1) {
                    baos.write(bytes, 0, len);
                }
                if (ze.getName().contains("vis")) {
                    frameInChannels[1] = baos.toByteArray();
                    gotSecondChannel = true;
                } else {
                    frameInChannels[0] = baos.toByteArray();
                    gotFirstChannel = true;
                }

                if (gotFirstChannel && gotSecondChannel) {
                    gotFirstChannel = false;
                    gotSecondChannel = false;
                    addSimulatedFrame(frameInChannels[0], frameInChannels[1]);
                }
            }
        } finally {
            zis.close();
        }

        storedBatteryChargePercentage = startingBatteryChargePercentage;

        // Native state gets the cable state and starting charge before the simulator starts; the
        // first timer tick comes one interval after construction.
        setChargeCableState(chargeCableIsConnected);
        setBatteryChargePercentage(storedBatteryChargePercentage);
        startSimulator();

        periodicEventExecutor = new ScheduledThreadPoolExecutor(1);
        periodicEventExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                batteryChargeTimerFired();
            }
        }, BATTERY_TIMER_UPDATE_INTERVAL_IN_MILLISECONDS, BATTERY_TIMER_UPDATE_INTERVAL_IN_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    /**
     * Acts only while the inherited cachedDevice refers to this instance. This call is also
     * reached from the timer thread when the charge runs out.
     */
    @Override
    public synchronized void close() {
        if (cachedDevice == this) {
            periodicEventExecutor.shutdownNow();
            stopSimulator();
            super.close();
        }
    }

    /**
     * The next timer tick reads the new value, and native code gets the same state.
     */
    public synchronized void setChargeCableState(boolean isChargeCableConnected) {
        chargeCableIsConnected = isChargeCableConnected;
        setNativeChargeCableState(isChargeCableConnected);
    }

    private native void clearSimulatedFrames();
    private native void addSimulatedFrame(byte[] thermal, byte[] visual);
    private native void startSimulator();
    private native void stopSimulator();
    private native void setNativeChargeCableState(boolean isConnected);
    private native void setBatteryChargePercentage(float percent);
}
