/*
 * Moves bytes between the app and a USB camera over three channels: configuration, file I/O and
 * frames. The device constructor checks the vendor, product and required endpoints, claims every
 * interface, binds a UsbRequest to each read endpoint and keeps the two write endpoints; the
 * delegate-only constructor sends configuration data to native code instead. connect() marks the
 * link up and, for a real device, starts a thread that waits on all three reads and passes each
 * completed buffer to the delegate. pause() and close() take this down under the same lock the
 * poll thread holds, while writes and interface switches serialize on the connection.
 */
package com.zentetor.flironesdk.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UsbCommunicator implements Closeable {

    private static final String LOG_TAG = "UsbCommunicator";
    /**
     * Timeout in milliseconds for the SET_INTERFACE control transfers in toggleCommunication.
     */
    private static final int CTRL_TRANSFER_TIMEOUT = 200;
    /**
     * Standard USB SET_INTERFACE request code, sent with alternate setting 1 to switch a channel
     * on and 0 to switch it off.
     */
    private static final int SET_INTERFACE = 0x0b;
    /**
     * validateDevice accepts only devices with exactly this vendor and product ID.
     */
    static final int SUPPORTED_VENDOR_ID = 0x09CB;
    static final int SUPPORTED_PRODUCT_ID = 0x1996;
    private Thread pollThread;

    /**
     * Names the three channels; routing in this class switches on the constant, and getValue
     * exposes its byte code within the package.
     */
    public enum ProtocolType {
        CONFIGURATION((byte) 0x01),
        FILEIO((byte) 0x02),
        FRAME((byte) 0x04);

        private final byte value;

        ProtocolType(byte value) {
            this.value = value;
        }

        byte getValue() {
            return value;
        }
    }

    public interface Delegate {
        /**
         * Invoked when data is received on the config or FILEIO protocols.
         *
         * @param dataPacket = The byte buffer for the received data.
         * @param protocolType The protocolType on which the data was received.
         */
        void onDataReceived(byte[] dataPacket, ProtocolType protocolType);

        /**
         * Invoked when data is received on the frame protocol.
         *
         * @param frame = The byte buffer for the received frame.
         * @param length = The length of data to be read from the frame, in bytes.
         * @param protocolType The protocolType on which the data was received.
         */

        void onDataReceived(ByteBuffer frame, int length, ProtocolType protocolType);

        /**
         * Called with true from connect, and with false when claiming an interface fails, when the
         * file I/O write endpoint is missing, and from pause and close.
         */
        void onCommunicationAvailabilityChange(boolean isAvailable);
    }

    /**
     * USB endpoint numbers, compared with getEndpointNumber, so the direction bit is not part of
     * them: reads on 1, 3 and 5, writes on 2 and 4.
     */
    static final int CONFIG_READ_ENDPOINT_ID = 1, CONFIG_WRITE_ENDPOINT_ID = 2, FILEIO_READ_ENDPOINT_ID = 3,
            FILEIO_WRITE_ENDPOINT_ID = 4, FRAME_READ_ENDPOINT_ID = 5;

    /**
     * Null in simulated mode; volatile because the poll thread and caller threads both read it.
     * Also serves as the lock for bulk and control transfers.
     */
    volatile UsbDeviceConnection connection;
    private UsbEndpoint configWriteEndpoint, fileioWriteEndpoint = null;

    /**
     * One request per read endpoint; configReadRequest is also the lock that keeps pause from
     * cancelling requests and clearing buffers while the poll thread handles a completion.
     */
    final UsbRequest frameReadRequest = new UsbRequest(), fileioReadRequest = new UsbRequest(), configReadRequest = new UsbRequest();
    private UsbDevice mDevice;

    /**
     * Written by caller threads and read by the poll loop, hence volatile; expectFrameData decides
     * whether frame completions reach the delegate.
     */
    volatile boolean connected = false, expectFrameData = false, expectFileData = false;

    /**
     * Capacity of the direct buffer each read fills: 4096, 640*512*2 = 655,360 and 256*1024 =
     * 262,144 bytes, the most one completion can deliver.
     */
    final int CONFIG_BUFFER_SIZE = 4096, FRAME_BUFFER_SIZE = 640 * 512 * 2, FILE_BUFFER_SIZE = 256 * 1024;
    final ByteBuffer configBuffer = ByteBuffer.allocateDirect(CONFIG_BUFFER_SIZE);
    final ByteBuffer frameBuffer = ByteBuffer.allocateDirect(FRAME_BUFFER_SIZE);
    final ByteBuffer fileBuffer = ByteBuffer.allocateDirect(FILE_BUFFER_SIZE);

    Delegate mDelegate;
    /**
     * True only from the delegate-only constructor. It sends configuration data to native code,
     * makes toggleCommunication do nothing and stops connect from starting the poll thread.
     */
    private boolean IS_SIMULATED;

    /**
     * Boolean form of validateDevice: the failure reason is logged and false is returned instead
     * of an exception.
     */
    public static boolean deviceIsValid(final UsbDevice device) {
        try {
            UsbCommunicator.validateDevice(device);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Invalid device: " + e.getMessage());
            return false;
        }
        return true;
    }

    /*
     *   Check if device is valid, if not throws an exception.
     */
    public static void validateDevice(final UsbDevice device)
            throws Exception {

        if (device.getVendorId() != SUPPORTED_VENDOR_ID) {
            throw new Exception("Unsupported USB Vendor ID of " + Integer.toHexString(device.getVendorId()));
        } else if (device.getProductId() != SUPPORTED_PRODUCT_ID) {
            throw new Exception("Unsupported USB Product ID of " + Integer.toHexString(device.getProductId()));
        }

        int interfaceCount = device.getInterfaceCount();
        HashMap<Integer, Boolean> readEndpointsFound = new HashMap<Integer, Boolean>();
        HashMap<Integer, Boolean> writeEndpointsFound = new HashMap<Integer, Boolean>();
        UsbInterface iface;
        int endpointCount;

        // Each required endpoint starts as false and becomes true when any interface lists an
        // endpoint with that number and direction. Extra endpoints are added as true and never
        // fail the check. A device with no IN endpoint 5, for example, throws "endpoint 5 not
        // found".
        readEndpointsFound.put(FILEIO_READ_ENDPOINT_ID, false);
        readEndpointsFound.put(CONFIG_READ_ENDPOINT_ID, false);
        readEndpointsFound.put(FRAME_READ_ENDPOINT_ID, false);

        writeEndpointsFound.put(CONFIG_WRITE_ENDPOINT_ID, false);
        writeEndpointsFound.put(FILEIO_WRITE_ENDPOINT_ID, false);

        for (int ifaceNum = 0; ifaceNum < interfaceCount; ifaceNum++) {
            iface = device.getInterface(ifaceNum);
            endpointCount = iface.getEndpointCount();
            for (int endpointNum = 0; endpointNum < endpointCount; endpointNum++) {
                UsbEndpoint ep = iface.getEndpoint(endpointNum);
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    readEndpointsFound.put(ep.getEndpointNumber(), true);
                } else {
                    writeEndpointsFound.put(ep.getEndpointNumber(), true);
                }
            }
        }

        // One pass over both maps. The first false entry throws, so HashSet iteration order
        // decides which missing endpoint the message names.
        Set<Map.Entry<Integer, Boolean>> allEndpoints = new HashSet<Map.Entry<Integer, Boolean>>();
        allEndpoints.addAll(readEndpointsFound.entrySet());
        allEndpoints.addAll(writeEndpointsFound.entrySet());
        for (Map.Entry<Integer, Boolean> entry : allEndpoints) {
            if (!entry.getValue()) {
                throw new Exception("Unable to communicate with USB device, endpoint "
                        + entry.getKey().toString() + " not found");
            }
        }
    }

    /*
     *   Simulated device constructor
     */
    public UsbCommunicator(Delegate delegate) {
        // The connection stays null and no read request is initialized, so close finds no
        // connection to close in this mode.
        Log.i(LOG_TAG, "Simulated device constructor");
        mDelegate = delegate;
        IS_SIMULATED = true;
    }

    /*
     *   Check if device is valid, if not throw an exception; otherwise set up read/write request
     */
    public UsbCommunicator(final UsbDevice device,
                           final UsbDeviceConnection connection,
                           Delegate delegate) throws Exception {
        // Validation runs first, so an unsupported device throws before the delegate or connection
        // is stored.
        UsbCommunicator.validateDevice(device);

        mDelegate = delegate;
        this.connection = connection;
        mDevice = device;

        final int interfaceCount = device.getInterfaceCount();
        for (int ifaceNum = 0; ifaceNum < interfaceCount; ifaceNum++) {
            UsbInterface iface = device.getInterface(ifaceNum);
            // Each interface is claimed without forcing another driver off; the first failure
            // reports unavailability and throws.
            if (!this.connection.claimInterface(iface, false)) {
                Log.e("UsbCommunicator", "Unable to claim interface " + iface.getId() + ", "
                        + "close connection and try again.");
                mDelegate.onCommunicationAvailabilityChange(false);
                throw new Exception("Unable to claim USB interface");
            }
            final int endpointCount = iface.getEndpointCount();
            for (int endpointNum = 0; endpointNum < endpointCount; endpointNum++) {
                final UsbEndpoint ep = iface.getEndpoint(endpointNum);
                // IN endpoints bind a read request to this connection, while OUT endpoints are
                // only kept for bulkTransfer in sendData; unknown numbers are logged and ignored.
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    switch (ep.getEndpointNumber()) {
                        case CONFIG_READ_ENDPOINT_ID:
                            configReadRequest.initialize(this.connection, ep);
                            break;
                        case FILEIO_READ_ENDPOINT_ID:
                            fileioReadRequest.initialize(this.connection, ep);
                            break;
                        case FRAME_READ_ENDPOINT_ID:
                            frameReadRequest.initialize(this.connection, ep);
                            break;
                        default:
                            Log.w(LOG_TAG, "Unknown USB_DIR_IN Endpoint on device!");
                            break;
                    }
                } else {
                    switch (ep.getEndpointNumber()) {
                        case CONFIG_WRITE_ENDPOINT_ID:
                            configWriteEndpoint = ep;
                            break;
                        case FILEIO_WRITE_ENDPOINT_ID:
                            fileioWriteEndpoint = ep;
                            break;
                        default:
                            Log.w(LOG_TAG, "Unknown USB_DIR_OUT Endpoint on device!");
                            break;
                    }
                }
            }
        }
        // Validation already required an OUT endpoint 4, so this branch sends alternate setting 0
        // to the frame and file I/O interfaces and leaves the device idle until connect.
        if (fileioWriteEndpoint != null) {
            stopCommunication(ProtocolType.FRAME);
            stopCommunication(ProtocolType.FILEIO);
        } else {
            mDelegate.onCommunicationAvailabilityChange(false);
        }
    }

    /*
    *   Starts a CPU polling thread to monitor Bulk Read EndPoints configured on the device.
    *   Spun off since this tight-loop will hog the thread from which it was originally called.
    */
    private void pollEndpoints() {
        // Buffers are reset before the thread queues them, so each starts at position 0 with its
        // full capacity.
        configBuffer.clear();
        frameBuffer.clear();
        fileBuffer.clear();

        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("configReadRequest", "Starting configReadRequest poll loop...");
                // All three reads are queued at once. requestWait returns whichever completes, and
                // each branch re-queues only its own request.
                configReadRequest.queue(configBuffer, CONFIG_BUFFER_SIZE);
                frameReadRequest.queue(frameBuffer, FRAME_BUFFER_SIZE);
                fileioReadRequest.queue(fileBuffer, FILE_BUFFER_SIZE);

                while (connected) {
                    UsbRequest request = connection.requestWait();

                    // Handling runs under the lock pause holds, and connected is checked again
                    // inside it. Once pause has cancelled the requests, this loop exits without
                    // touching the cleared buffers.
                    synchronized (configReadRequest) {
                        if (connected) {
                            if (request == frameReadRequest) {
                                // The buffer position after completion is taken as the byte count,
                                // and flip limits the buffer to those bytes. The delegate receives
                                // the shared direct buffer itself, so it must finish with it
                                // before returning, because the buffer is cleared and re-queued
                                // right after. Empty reads, and reads while frames are off, are
                                // dropped but still re-queued.
                                int thisPacketLength = frameBuffer.position();

                                frameBuffer.flip();

                                if (thisPacketLength > 0 && expectFrameData) {
                                    mDelegate.onDataReceived(frameBuffer, thisPacketLength, ProtocolType.FRAME);
                                }

                                frameBuffer.clear();
                                frameReadRequest.queue(frameBuffer, FRAME_BUFFER_SIZE);
                            } else if (request == configReadRequest) {
                                // Configuration and file data are copied into new arrays, so the
                                // delegate may keep them; zero-length completions are not
                                // delivered.
                                byte tmpConfig[] = new byte[configBuffer.position()];

                                configBuffer.flip();
                                configBuffer.get(tmpConfig);

                                if (tmpConfig.length > 0) {
                                    mDelegate.onDataReceived(tmpConfig, ProtocolType.CONFIGURATION);
                                }

                                configBuffer.clear();
                                configReadRequest.queue(configBuffer, CONFIG_BUFFER_SIZE);
                            } else if (request == fileioReadRequest) {
                                byte tmpFile[] = new byte[fileBuffer.position()];

                                fileBuffer.flip();
                                fileBuffer.get(tmpFile);

                                if (tmpFile.length > 0) {
                                    mDelegate.onDataReceived(tmpFile, ProtocolType.FILEIO);
                                }

                                fileBuffer.clear();
                                fileioReadRequest.queue(fileBuffer, FILE_BUFFER_SIZE);
                            }
                        } else {
                            break;
                        }
                    }

                }
            }
        });
        pollThread.start();
    }

    native void sendConfigDataToSimulatedDevice(byte[] data);


    /**
     * Holds the connection lock for the whole packet, so another send or a control transfer cannot
     * interleave. The offset form of bulkTransfer lets a partial write continue: after 600 of 1000
     * bytes are sent, the next call sends 400 bytes from offset 600.
     */
    private void sendData(UsbEndpoint endpoint, byte[] dataToSend, int packetSize) {
        Log.d(LOG_TAG, "Sending " + packetSize + " bytes on EP" + endpoint.getEndpointNumber());

        synchronized (connection) {
            int bytesSent = 0, failures = 0;
            // Retries until every byte is sent; a failed transfer is logged and tried again at the
            // same offset with a 500 ms timeout, and after 3 failures in a row the rest of the
            // packet is dropped.
            while (bytesSent < packetSize) {
                int transferResult = connection.bulkTransfer(endpoint, dataToSend, bytesSent, packetSize - bytesSent, 500);
                if (transferResult > 0) {
                    Log.d(LOG_TAG, "Bulk transfer sent " + transferResult + " bytes on Endpoint " + endpoint.getEndpointNumber());
                    bytesSent += transferResult;
                    failures = 0;
                } else {
                    Log.w(LOG_TAG, "Bulk Transfer Failed on Endpoint " + endpoint.getEndpointNumber());
                    if (++failures == 3) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * In simulated mode configuration bytes go to native code and other protocols are dropped. On
     * a device the protocol selects the write endpoint, and FRAME is rejected because it has none.
     */
    public void sendDataToDevice(byte[] dataToSend, ProtocolType protocolType) {
        if (IS_SIMULATED) {
            switch (protocolType) {
                case CONFIGURATION:
                    sendConfigDataToSimulatedDevice(dataToSend);
                    break;

                case FILEIO:
                    // Cannot write to fileio while in simulation mode
                    break;
            }
        } else {
            UsbEndpoint endpoint;
            switch (protocolType) {
                case CONFIGURATION:
                    endpoint = configWriteEndpoint;
                    break;
                case FILEIO:
                    endpoint = fileioWriteEndpoint;
                    break;
                default:
                    Log.w(LOG_TAG, "Attempted to send data on knosupported protocol!");
                    return;
            }
            sendData(endpoint, dataToSend, dataToSend.length);
        }
    }

    public void sendConfigData(byte[] dataToSend) {
        sendDataToDevice(dataToSend, ProtocolType.CONFIGURATION);
    }

    public void sendFileioData(byte[] dataToSend) {
        sendDataToDevice(dataToSend, ProtocolType.FILEIO);
    }

    /**
     * Polling stops first: pause cancels the requests and clears connected, then join waits for
     * the poll thread to leave its loop before the connection is closed. The delegate gets an
     * unavailable notice here in addition to the one from pause. The connection is closed even
     * when not connected, and skipped when it is null in simulated mode.
     */
    public void close() {
        if (connected) {
            pause();
            try {
                if (pollThread != null) {
                    pollThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                pollThread = null;
            }
            mDelegate.onCommunicationAvailabilityChange(false);
        }
        if (connection != null) {
            connection.close();
            Log.d(LOG_TAG, "Connection closed.");
        }
    }

    /**
     * The device is told to stop frames and file I/O before connected is cleared, all under the
     * poll lock. A call while already paused does nothing.
     */
    public void pause() {
        if (connected) {
            synchronized (configReadRequest) {
                stopFrames();
                stopCommunication(ProtocolType.FILEIO);
                connected = false;
                configReadRequest.cancel();
                configBuffer.clear();
                fileioReadRequest.cancel();
                fileBuffer.clear();
                frameReadRequest.cancel();
                frameBuffer.clear();
            }
            if (mDelegate != null) {
                mDelegate.onCommunicationAvailabilityChange(false);
            }
        }
    }

    private void startFrames() {
        startCommunication(ProtocolType.FRAME);
    }

    private void stopFrames() {
        stopCommunication(ProtocolType.FRAME);
    }

    private void startCommunication(ProtocolType protocolType) {
        toggleCommunication(protocolType, true);
    }

    private void stopCommunication(ProtocolType protocolType) {
        toggleCommunication(protocolType, false);
    }

    /**
     * Simulated mode returns before the expect flags change. Otherwise the flag is set first and
     * the result is only logged, so the flag changes even if the switch fails.
     */
    private void toggleCommunication(ProtocolType protocolType, boolean isConnected) {
        if (IS_SIMULATED) {
            return;
        }
        int ep;
        switch (protocolType) {
            case FRAME:
                expectFrameData = isConnected;
                ep = 2;
                break;
            case FILEIO:
                expectFileData = isConnected;
                ep = 1;
                break;
            case CONFIGURATION:
                Log.w(LOG_TAG, "Configuration Protocol cannot be started or stopped.");
                return;
            default:
                return;
        }
        // Request type 0x01 means host to device, standard, interface recipient. The value is the
        // alternate setting, 1 to start or 0 to stop, and the index is the interface: 2 for
        // frames, 1 for file I/O.
        synchronized (connection) {
            int startResult = connection.controlTransfer(0x01, SET_INTERFACE, isConnected ? 1 : 0, ep,
                    null, 0, CTRL_TRANSFER_TIMEOUT);
            Log.d(LOG_TAG, "Result from control transfer: " + startResult);
        }
    }

    /**
     * connected is set before anything else so the poll loop, started last, runs. File I/O is
     * switched on but frames are not, so expectFrameData stays false and frame completions are
     * dropped until frames are started. Calls made while already connected do nothing.
     */
    public void connect() {
        if (!connected) {
            connected = true;
            mDelegate.onCommunicationAvailabilityChange(true);
            startCommunication(ProtocolType.FILEIO);
            if (!IS_SIMULATED) {
                pollEndpoints();
            }
        }
    }
}
