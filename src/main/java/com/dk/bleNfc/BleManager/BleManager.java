/*
 * Keeps one GATT connection to a device that offers service ffe0 with characteristic ffe1. connect
 * asks any previous link to drop and opens a new one. The callback then discovers services and
 * enables notifications through the client configuration descriptor, and only after that marks the
 * link connected and tells the Listener. write queues a ChunkWriter task on a single-thread
 * executor, so tasks run one at a time in call order. writeChunk blocks its calling thread on a
 * semaphore until the write callback releases it or the timeout passes. Notifications go straight
 * to Listener.onReceive.
 */
package com.dk.bleNfc.BleManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dk.bleNfc.Exception.DeviceNoResponseException;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The GATT link to the reader: connects by address, writes frames to its serial characteristic in
 * chunks of at most 20 bytes (one at a time, each waiting for the write to complete), and hands
 * every notification it sends back to the {@link Listener}.
 */
@SuppressWarnings("deprecation")
public class BleManager {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it makes the peripheral send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long one chunk write may take. */
    static final int WRITE_TIMEOUT_MS = 500;

    /** Told when the link goes up or down and when the reader sends bytes. */
    public interface Listener {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();

        void onReceive(byte[] data);
    }

    /** Told when a chunk write is done. */
    public interface CompletionListener {
        void onComplete();
    }

    private final Context context;
    /**
     * A single thread keeps queued writes from overlapping, since Android GATT handles one
     * outstanding operation at a time.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Listener listener;
    /**
     * Replaced on each connect; callbacks from an older link are recognised by comparing their
     * handle with this field.
     */
    public BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    /**
     * volatile because the writer thread reads it while GATT callbacks set it on other threads.
     */
    private volatile int state = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * The listener for the write in flight. It is set before writing, and onCharacteristicWrite
     * takes it and clears it.
     */
    private volatile CompletionListener writeListener;

    public BleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** BluetoothProfile.STATE_DISCONNECTED (0), STATE_CONNECTING (1) or STATE_CONNECTED (2). */
    public int getState() {
        return state;
    }

    public boolean connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false without touching the current link when there is no adapter or the address
        // is null or malformed. checkBluetoothAddress wants the upper-case colon form, such as
        // 00:11:22:AA:BB:CC.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // Only asks the old link to drop. Because gatt is replaced right after, the old link's
        // disconnect arrives in the g != gatt branch, which closes it.
        disconnect();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        state = BluetoothProfile.STATE_CONNECTING;
        // With autoConnect false this is a direct attempt. state stays CONNECTING through service
        // discovery and notification set-up.
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            state = BluetoothProfile.STATE_DISCONNECTED;
            return false;
        }
        return true;
    }

    public void disconnect() {
        if (gatt != null) {
            // Neither closes the link nor clears gatt; both happen when the STATE_DISCONNECTED
            // callback arrives.
            gatt.disconnect();
        }
    }

    /** Queues data to be written in chunks, in order. */
    public void write(byte[] data) {
        writer.execute(new ChunkWriter(this, data));
    }

    /** Writes one chunk and waits for the reader to take it. */
    void writeChunk(byte[] chunk) throws DeviceNoResponseException {
        // Local copies, so a disconnect on another thread that clears the fields mid-call cannot
        // cause a null dereference here.
        BluetoothGatt link = gatt;
        BluetoothGattCharacteristic target = characteristic;
        if (link == null || target == null || state != BluetoothProfile.STATE_CONNECTED) {
            throw new DeviceNoResponseException("设备未连接");
        }
        // The one-element array lets the listener, which is handed this array and the semaphore,
        // mark the write as done.
        boolean[] released = new boolean[1];
        Semaphore semaphore = new Semaphore(0);
        // Set before writeCharacteristic so that even a fast callback finds it.
        writeListener = new ReleaseListener(this, released, semaphore);
        target.setValue(chunk);
        if (!link.writeCharacteristic(target)) {
            // The write was not queued, so no callback will come; clearing the listener keeps a
            // later callback from releasing this one.
            writeListener = null;
            throw new DeviceNoResponseException("写入失败");
        }
        try {
            // The tryAcquire result is ignored and released[0] decides the outcome. An interrupt
            // ends the wait early and restores the interrupt flag; the check below then throws
            // unless the write has already completed.
            semaphore.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!released[0]) {
            throw new DeviceNoResponseException("设备无响应");
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Events from a replaced link are never reported; the link is only closed once it is
            // down.
            if (g != gatt) {
                // a link replaced by a later connect
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                }
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A link-level connection is not yet usable, and state stays CONNECTING until
                // linkUp runs.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Separates a working link that was lost (onDisconnected) from an attempt that
                // never finished set-up (onConnectFailed), which includes failed discovery.
                boolean wasConnected = state == BluetoothProfile.STATE_CONNECTED;
                state = BluetoothProfile.STATE_DISCONNECTED;
                characteristic = null;
                g.close();
                // With gatt null, writeChunk refuses any further writes.
                gatt = null;
                if (listener != null) {
                    if (wasConnected) {
                        listener.onDisconnected();
                    } else {
                        listener.onConnectFailed();
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            BluetoothGattCharacteristic found = service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
            // On failed discovery or a missing service or characteristic, the code disconnects.
            // That returns as STATE_DISCONNECTED and reports onConnectFailed.
            if (status != BluetoothGatt.GATT_SUCCESS || found == null) {
                g.disconnect();
                return;
            }
            characteristic = found;
            // This only sets a local flag; the descriptor write is what tells the device.
            g.setCharacteristicNotification(found, true);
            BluetoothGattDescriptor config = found.getDescriptor(CLIENT_CONFIG);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(config);
            } else {
                // Without the configuration descriptor, the link counts as up at once.
                linkUp();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // linkUp runs whatever status the descriptor write reports.
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                linkUp();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            CompletionListener done = writeListener;
            writeListener = null;
            // A failed write uses up the listener without releasing it, so writeChunk times out
            // and throws.
            if (done != null && status == BluetoothGatt.GATT_SUCCESS) {
                done.onComplete();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Runs on a Bluetooth callback thread, not the main thread.
            if (listener != null && c.getValue() != null) {
                listener.onReceive(c.getValue());
            }
        }
    };

    private void linkUp() {
        state = BluetoothProfile.STATE_CONNECTED;
        if (listener != null) {
            listener.onConnected();
        }
    }
}
