/*
 * Declares the field accessors, length, checksum calculation and serialization of the short BLE
 * packet, plus the type codes and the status code its frames carry.
 */
package com.calratro.iot.user.activity.devicefeedback.ble;

/**
 * BLE消息包
 */
public interface BlePacketApi {
    byte TYPE_128 = -0x80;
    byte TYPE_113 = 0x71;
    byte TYPE_97 = 0x61;
    byte TYPE_65 = 0x41;
    byte TYPE_64 = 0x40;
    byte TYPE_49 = 0x31;
    byte TYPE_33 = 0x21;
    byte TYPE_17 = 0x11;

    byte STATUS_OK = 0x01;

    /**
     * Counts the status, type and command bytes; the frame length adds the payload bytes and one
     * checksum byte.
     */
    int HEADER_LENGTH = 3;

    byte getStatus();

    void setStatus(byte status);

    byte getType();

    void setType(byte type);

    byte getCommand();

    void setCommand(byte command);

    byte[] getPayload();

    void setPayload(byte[] payload);

    void setChecksum(byte checksum);

    int getLength();

    byte calculateChecksum();

    byte[] toBytes();

}
