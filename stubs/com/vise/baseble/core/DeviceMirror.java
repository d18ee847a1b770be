// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One connected device: holds its GATT link, the channels bound for write, read and notify, and
 * hands each GATT answer to the callback bound for it. Notified values go to the listener set with
 * {@link #setNotifyListener}.
 */
@SuppressWarnings("deprecation")
public class DeviceMirror {
    /** The client characteristic configuration descriptor that switches notifications on and off. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothLeDevice bluetoothLeDevice;
    private final DeviceMirrorPool pool;
    private BluetoothGatt bluetoothGatt;
    private IConnectCallback connectCallback;
    private volatile boolean connected;
    private boolean activeDisconnect;

    private final Map<PropertyType, BluetoothGattChannel> channels = new HashMap<>();
    private final Map<String, IBleCallback> bleCallbacks = new HashMap<>();
    private final Map<String, IBleCallback> notifyListeners = new HashMap<>();

    public DeviceMirror(BluetoothLeDevice bluetoothLeDevice, DeviceMirrorPool pool) {
        this.bluetoothLeDevice = bluetoothLeDevice;
        this.pool = pool;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = connected;
                connected = false;
                pool.removeDeviceMirror(DeviceMirror.this);
                gatt.close();
                if (connectCallback != null) {
                    if (wasConnected) {
                        connectCallback.onDisconnect(activeDisconnect);
                    } else {
                        connectCallback.onConnectFailure(new BleException(status, "connect failed"));
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                pool.addDeviceMirror(DeviceMirror.this);
                if (connectCallback != null) {
                    connectCallback.onConnectSuccess(DeviceMirror.this);
                }
            } else {
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            answer(PropertyType.PROPERTY_WRITE, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            answer(PropertyType.PROPERTY_READ, characteristic.getValue(), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            PropertyType type = channels.containsKey(PropertyType.PROPERTY_INDICATE)
                    && !channels.containsKey(PropertyType.PROPERTY_NOTIFY)
                    ? PropertyType.PROPERTY_INDICATE : PropertyType.PROPERTY_NOTIFY;
            answer(type, descriptor.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            for (PropertyType type : new PropertyType[]{PropertyType.PROPERTY_NOTIFY, PropertyType.PROPERTY_INDICATE}) {
                BluetoothGattChannel channel = channels.get(type);
                if (channel != null && characteristic.getUuid().equals(channel.getCharacteristicUUID())) {
                    IBleCallback listener = notifyListeners.get(channel.getGattInfoKey());
                    if (listener != null) {
                        listener.onSuccess(characteristic.getValue(), channel, bluetoothLeDevice);
                    }
                }
            }
        }
    };

    private void answer(PropertyType type, byte[] value, int status) {
        BluetoothGattChannel channel = channels.get(type);
        IBleCallback callback = channel == null ? null : bleCallbacks.get(channel.getGattInfoKey());
        if (callback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onSuccess(value, channel, bluetoothLeDevice);
        } else {
            callback.onFailure(new BleException(status, type + " failed"));
        }
    }

    public void connect(Context context, IConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
        this.activeDisconnect = false;
        if (bluetoothLeDevice.getDevice() == null) {
            connectCallback.onConnectFailure(new BleException(-1, "no device"));
            return;
        }
        // No connect timeout or retry runs here, unlike ViseBle, which retries and fails the
        // connect after a set time.
        bluetoothGatt = bluetoothLeDevice.getDevice().connectGatt(context, false, gattCallback);
        if (bluetoothGatt == null) {
            connectCallback.onConnectFailure(new BleException(-1, "connectGatt failed"));
        }
    }

    /** Binds callback to channel: GATT answers for the channel's use are handed to it. */
    public synchronized void bindChannel(IBleCallback bleCallback, BluetoothGattChannel bluetoothGattChannel) {
        if (bluetoothGattChannel == null) {
            return;
        }
        channels.put(bluetoothGattChannel.getPropertyType(), bluetoothGattChannel);
        if (bleCallback != null) {
            bleCallbacks.put(bluetoothGattChannel.getGattInfoKey(), bleCallback);
        }
    }

    /** Writes data to the characteristic of the bound write channel. */
    public boolean writeData(byte[] data) {
        BluetoothGattChannel channel = channels.get(PropertyType.PROPERTY_WRITE);
        BluetoothGattCharacteristic characteristic = channel == null ? null : channel.getCharacteristic();
        if (characteristic == null || bluetoothGatt == null) {
            fail(channel, "no write channel");
            return false;
        }
        characteristic.setValue(data);
        // Nothing times this out here, so a write that gets no GATT answer never reaches its
        // callback, unlike ViseBle's operate timeout.
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /** Reads the characteristic of the bound read channel; the value comes to its callback. */
    public boolean readData() {
        BluetoothGattChannel channel = channels.get(PropertyType.PROPERTY_READ);
        BluetoothGattCharacteristic characteristic = channel == null ? null : channel.getCharacteristic();
        if (characteristic == null || bluetoothGatt == null) {
            fail(channel, "no read channel");
            return false;
        }
        return bluetoothGatt.readCharacteristic(characteristic);
    }

    /** Switches notification (or indication, when isIndication) on for the bound notify/indicate channel. */
    public boolean registerNotify(boolean isIndication) {
        BluetoothGattChannel channel = channels.get(isIndication ? PropertyType.PROPERTY_INDICATE : PropertyType.PROPERTY_NOTIFY);
        BluetoothGattCharacteristic characteristic = channel == null ? null : channel.getCharacteristic();
        if (characteristic == null || bluetoothGatt == null) {
            fail(channel, "no notify channel");
            return false;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = channel.getDescriptor() != null
                ? channel.getDescriptor() : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            fail(channel, "no client configuration descriptor");
            return false;
        }
        descriptor.setValue(isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return bluetoothGatt.writeDescriptor(descriptor);
    }

    private void fail(BluetoothGattChannel channel, String why) {
        IBleCallback callback = channel == null ? null : bleCallbacks.get(channel.getGattInfoKey());
        if (callback != null) {
            callback.onFailure(new BleException(-1, why));
        }
    }

    /** Values notified on the channel with this key go to listener. */
    public synchronized void setNotifyListener(String key, IBleCallback listener) {
        notifyListeners.put(key, listener);
    }

    public boolean isConnected() {
        return connected;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return bluetoothLeDevice;
    }
}
