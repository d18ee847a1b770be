/*
 * Connects a FLIR One plugged in over USB to native code that drives it. The constructor builds a
 * UsbCommunicator whose delegate relays availability changes and received data, either byte arrays
 * or ByteBuffers with a length, to native handlers. It then initialises the native bridge and
 * hands the communicator to native code. open starts the USB connection, and streaming, power
 * reporting and tuning are all native. close acts only on the cached device instance: it stops
 * streaming, closes USB, clears the cache and starts looking for another device.
 */
package com.zentetor.flironesdk;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import com.zentetor.flironesdk.usb.UsbCommunicator;

import java.nio.ByteBuffer;

/**
 * Provides access to a physical FLIR One connected via USB.
 */
public class FlirUsbDevice extends Device {

    public static boolean isExternal() {
        return true;
    }

    static String LOG_TAG = "com.zentetor.flironesdk.FlirUsbDevice";


    protected UsbCommunicator usbCommunicator;

    /**
     * Each callback forwards unchanged to a native method, so native code sees every USB event in
     * the order the communicator delivers it.
     */
    protected UsbCommunicator.Delegate usbDelegate =
        new UsbCommunicator.Delegate()
    {
        @Override
        public void onCommunicationAvailabilityChange(boolean available) {
            Log.d(LOG_TAG, "onCommunicationAvailabilityChange!");
            deviceConnectionDidChange(available);
        }

        @Override
        public void onDataReceived(byte[] buffer, UsbCommunicator.ProtocolType protocolType) {
            handleDataFromDevice(buffer, protocolType);
        }

        @Override
        public void onDataReceived(ByteBuffer buffer, int length, UsbCommunicator.ProtocolType protocolType) {
            handleDataBufferFromDevice(buffer, length, protocolType);
        }
    };

    native void setUsbCommunicator(UsbCommunicator usbCommunicator);


    protected FlirUsbDevice() throws Exception {
    }

    native void deviceConnectionDidChange(boolean available);

    native void handleDataFromDevice(byte[] frame, UsbCommunicator.ProtocolType protocolType);

    native void handleDataBufferFromDevice(ByteBuffer buffer, int length,
        UsbCommunicator.ProtocolType protocolType);

    @Override
    public native void startFrameStream(StreamDelegate delegate);

    @Override
    public native void stopFrameStream();

    /**
     * The communicator and delegate are stored before initNativeBridge and setUsbCommunicator run,
     * so native code finds them set when it is initialised.
     */
    FlirUsbDevice(UsbDevice usbDevice, UsbDeviceConnection conn, Delegate delegate)
        throws Exception {
        this();
        Log.i("Device", "Physical device constructor");
        this.usbDevice = usbDevice;
        this.usbCommunicator = new UsbCommunicator(usbDevice, conn, usbDelegate);
        this.delegate = delegate;
        initNativeBridge(delegate);
        setUsbCommunicator(usbCommunicator);
    }

    @Override
    void open() {
        Log.i("Device", "Opening device");
        if (usbCommunicator != null) {
            Log.i("Device", "Opening USB device");
            usbCommunicator.connect();
        }
    }

    @Override
    public void close() {
        Log.i("Device", "Closing device");
        // A second close, or closing an instance that is no longer cached, only logs a warning.
        if (this == cachedDevice){
          stopFrameStream();
          if (usbCommunicator != null) {
            usbCommunicator.close();
          }

          cachedDevice = null;
          // Once this device is released, a search starts for any other connected device using the
          // cached context.
          connectToArbitraryDevice(cachedContext);
        } else {
            Log.w("Device", "Attempted to close already-closed device instance!");
        }
    }

    @Override
    public boolean hasBattery() {
        return true;
    }

    @Override
    public native void setPowerUpdateDelegate(PowerUpdateDelegate powerUpdateDelegate);

    @Override
    public native void performTuning();

    @Override
    public native void setAutomaticTuning(boolean enabled);
}
