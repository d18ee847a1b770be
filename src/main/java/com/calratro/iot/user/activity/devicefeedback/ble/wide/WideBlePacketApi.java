/*
 * Declares the accessors, length, checksum and serialization methods of the wide BLE packet, plus
 * its type codes.
 */
package com.calratro.iot.user.activity.devicefeedback.ble.wide;

/**
 * BLE宽消息包
 */
public interface WideBlePacketApi {

    byte TYPE_128 = -0x80;
    byte TYPE_113 = 0x71;
    byte TYPE_97 = 0x61;
    byte TYPE_64 = 0x40;
    byte TYPE_49 = 0x31;
    byte TYPE_33 = 0x21;
    byte TYPE_17 = 0x11;

    /**
     * Covers type, command and flags plus a two-byte length; getTotalLength adds the payload and
     * one checksum byte.
     */
    int HEADER_LENGTH = 5;

    byte getType();

    void setType(byte type);

    byte getCommand();

    void setCommand(byte command);

    byte getFlags();

    void setFlags(byte flags);

    short getLength();

    void setLength(short length);

    byte[] getPayload();

    void setPayload(byte[] payload);

    void setChecksum(byte checksum);

    int getTotalLength();

    byte calculateChecksum();

    byte[] toBytes();

}
