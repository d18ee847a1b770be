// Stand-in for the BLE library com.vise.baseble (no registry serves it): written from its callers,
// over Android's own Bluetooth API.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

/** One service/characteristic(/descriptor) of a connected device, bound for one kind of use. */
public class BluetoothGattChannel {
    private final BluetoothGatt bluetoothGatt;
    private final PropertyType propertyType;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;
    private final UUID descriptorUUID;

    private BluetoothGattChannel(Builder builder) {
        this.bluetoothGatt = builder.bluetoothGatt;
        this.propertyType = builder.propertyType;
        this.serviceUUID = builder.serviceUUID;
        this.characteristicUUID = builder.characteristicUUID;
        this.descriptorUUID = builder.descriptorUUID;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public BluetoothGattService getService() {
        return bluetoothGatt == null || serviceUUID == null ? null : bluetoothGatt.getService(serviceUUID);
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        BluetoothGattService service = getService();
        return service == null || characteristicUUID == null ? null : service.getCharacteristic(characteristicUUID);
    }

    public BluetoothGattDescriptor getDescriptor() {
        BluetoothGattCharacteristic characteristic = getCharacteristic();
        return characteristic == null || descriptorUUID == null ? null : characteristic.getDescriptor(descriptorUUID);
    }

    /** The key the channel's callbacks are kept under: its UUIDs and its use. */
    public String getGattInfoKey() {
        return gattInfoKey(serviceUUID, characteristicUUID, descriptorUUID, propertyType);
    }

    static String gattInfoKey(UUID service, UUID characteristic, UUID descriptor, PropertyType type) {
        return service + "-" + characteristic + "-" + descriptor + "-" + type;
    }

    public static class Builder {
        private BluetoothGatt bluetoothGatt;
        private PropertyType propertyType;
        private UUID serviceUUID;
        private UUID characteristicUUID;
        private UUID descriptorUUID;

        public Builder setBluetoothGatt(BluetoothGatt bluetoothGatt) {
            this.bluetoothGatt = bluetoothGatt;
            return this;
        }

        public Builder setPropertyType(PropertyType propertyType) {
            this.propertyType = propertyType;
            return this;
        }

        public Builder setServiceUUID(UUID serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setCharacteristicUUID(UUID characteristicUUID) {
            this.characteristicUUID = characteristicUUID;
            return this;
        }

        public Builder setDescriptorUUID(UUID descriptorUUID) {
            this.descriptorUUID = descriptorUUID;
            return this;
        }

        public BluetoothGattChannel builder() {
            return new BluetoothGattChannel(this);
        }
    }
}
