/*
 * Builds wide BLE frames: type, command, flags, a two-byte payload length, the payload and a
 * one-byte checksum. The constructor stores the fields but leaves the length field at 0. toBytes
 * copies the payload size into that field before calling calculateChecksum, so calling
 * calculateChecksum on its own uses whatever length was last stored.
 */
package com.calratro.iot.user.activity.devicefeedback.ble.wide;

import com.calratro.iot.user.util.bytes.ByteArrayUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * BLE宽数据包
 */
public class WideBlePacket implements WideBlePacketApi {
    /** 类型 */
    private byte type;
    /** 指令 */
    private byte command;
    /** 标记 */
    private byte flags;
    /** 长度 */
    private short length;
    /** 数据 */
    private byte[] payload;
    /** 校验和 */
    private byte checksum;


    /**
     * The payload is stored as given, not copied, and may be null, which toBytes treats as an
     * empty payload.
     */
    public WideBlePacket(byte type, byte command, byte flags, byte[] payload) {
        this.type = type;
        this.command = command;
        this.flags = flags;
        this.payload = payload;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public byte getCommand() {
        return command;
    }

    @Override
    public byte getFlags() {
        return flags;
    }

    @Override
    public short getLength() {
        short dataLength;
        if(payload != null) {
            dataLength = (short) payload.length;
        } else {
            dataLength = 0;
        }
        return dataLength;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public byte calculateChecksum() {
        // The length field is added as its short value along with the masked bytes. For type 0x11,
        // command 0x02, flags 0 and payload {0x05, 0x06}, the sum is 17 + 2 + 0 + 2 + 5 + 6 = 32.
        // When the length is positive, the payload must be non-null.
        long sum = (type&0xff) + (command&0xff) + (flags&0xff) + length;
        if(length > 0) {
            for(byte item : payload) {
                sum += (item&0xff);
            }
        }
        byte[] checksum = new byte[8];
        ByteArrayUtil.writeLong(checksum, sum, 0);
        this.checksum = checksum[checksum.length - 1];
        return this.checksum;
    }

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public void setCommand(byte command) {
        this.command = command;
    }

    @Override
    public void setFlags(byte flags) {
        this.flags = flags;
    }

    @Override
    public void setLength(short dataLength) {
        this.length = dataLength;
    }

    @Override
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    @Override
    public int getTotalLength() {
        // Five header bytes plus payload plus one checksum byte, so a two-byte payload gives 8.
        return HEADER_LENGTH + getLength() + 1;
    }

    @Override
    public byte[] toBytes() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(getTotalLength());
        byteBuffer.put(type);
        byteBuffer.put(command);
        byteBuffer.put(flags);
        // This uses the real payload size and stores it in the length field, so the encoded length
        // matches what the checksum adds.
        short length = getLength();
        this.length = length;
        byte[] lengTemp = new byte[2];
        // The length goes out as two bytes through ByteArrayUtil.writeShort, whose byte order that
        // helper decides.
        ByteArrayUtil.writeShort(length, lengTemp, 0);
        byteBuffer.put(lengTemp);
        if(length > 0) {
            byteBuffer.put(payload);
        }
        // Recalculated on every call, so a value from setChecksum never reaches the output.
        byte checksum = calculateChecksum();
        byteBuffer.put(checksum);
        ((Buffer) byteBuffer).flip();
        return byteBuffer.array();
    }

}
