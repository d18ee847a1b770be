/*
 * Builds and parses short BLE frames made of status, type, command, payload and a one-byte
 * checksum. The two sending constructors fill command and payload and leave status at STATUS_OK
 * and type at TYPE_128. toBytes then lays the fields out and appends the result of
 * calculateChecksum. The byte-array constructor runs the reverse path and reports failure through
 * the status field instead of throwing, so callers must check getStatus before trusting command or
 * payload.
 */
package com.calratro.iot.user.activity.devicefeedback.ble;

import android.util.Log;

import com.calratro.iot.user.util.bytes.ByteArrayUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BlePacket implements BlePacketApi {
    /** 结果码 */
    private byte status = STATUS_OK;
    /** 类型 */
    private byte type = TYPE_128;
    /** 指令 */
    private byte command;
    /** 数据 */
    private byte[] payload;
    /** 校验和 */
    private byte checksum;

    /**
     * 构造BLE数据（发送）
     */
    public BlePacket(byte command) {
        this.command = command;
        // Without a payload, three zero bytes are sent, so toBytes yields a 7-byte frame: 3 header
        // bytes, 3 payload bytes and 1 checksum byte.
        this.payload = new byte[]{0x00, 0x00, 0x00};
    }

    /**
     * 构造BLE数据（发送）
     */
    public BlePacket(byte command, byte[] payload) {
        // The array is kept as given, not copied, so later changes to it show up in toBytes.
        this.command = command;
        this.payload = payload;
    }

    /**
     * Parses a received frame: optional 0xff lead byte, then status, type, command, payload and a
     * one-byte checksum. A result of -1 means null or under 4 bytes once any lead byte is
     * stripped, -2 means a status or type
     * other than STATUS_OK with TYPE_64, and -3 means a checksum mismatch.
     */
    public BlePacket(byte[] data) {
        // A 4-byte frame that starts with 0xff is rejected because stripping the lead byte would
        // leave only 3 bytes. A 5-byte frame starting with 0xff is accepted and becomes 4 bytes.
        if(data != null && data.length >= 4 && (data.length > 4 || (data[0] & 0xff) != 0xff)) {
            byte[] temp;
            // Only the lead byte is stripped, and the length check above leaves at least 4
            // bytes, so the payload array sized below is never negative.
            if((data[0] & 0xff) == 0xff) {
                temp = new byte[data.length - 1];
                System.arraycopy(data, 1, temp, 0, temp.length);
            } else {
                //无0xff前缀,直接复制
                temp = new byte[data.length];
                System.arraycopy(data, 0, temp, 0, temp.length);
            }
            // Only frames with status STATUS_OK and type TYPE_64 are parsed further, while
            // outgoing packets default to TYPE_128. On success status simply keeps its STATUS_OK
            // default.
            if(temp[0] == STATUS_OK && temp[1] == TYPE_64) {
                long sum = 0L;
                // The sum covers every byte but the last, which is the checksum; for {0x01, 0x40,
                // 0x05, cs} it is 1 + 64 + 5 = 70.
                for(int i = 0; i < temp.length - 1; i++) {
                    sum += (temp[i] & 0xff);
                }
                byte[] checksum = new byte[8];
                ByteArrayUtil.writeLong(checksum, sum, 0);
                // The checksum is the last of the eight bytes writeLong writes for the sum, the
                // same rule calculateChecksum uses when sending.
                byte realChecksum = checksum[checksum.length - 1];
                if(realChecksum != temp[temp.length - 1]) {
                    // On a mismatch, type stays TYPE_128, command stays 0 and payload stays null.
                    status = -3;
                    Log.e("BleDataPkgVo", "crc verification failed");
                } else {
                    type = TYPE_64;
                    command = temp[2];
                    this.checksum = realChecksum;
                    // The payload is everything between the command and the checksum; a 4-byte
                    // frame gives an empty, non-null array.
                    byte[] payload = new byte[temp.length - 4];
                    System.arraycopy(temp, 3, payload, 0, payload.length);
                    this.payload = payload;
                }
            } else {
                status = -2;
                Log.e("BleDataPkgVo", "data not support");
            }
        } else {
            status = -1;
            Log.e("BleDataPkgVo", "data not support");
        }
    }

    @Override
    public byte getStatus() {
        return status;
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
    public byte[] getPayload() {
        return payload;
    }

    /**
     * Treats a null payload as empty, so getLength and toBytes also work for packets built with a
     * null payload.
     */
    private short getPayloadLength() {
        short dataLength;
        if(payload == null) {
            dataLength = 0;
        } else {
            dataLength = (short) payload.length;
        }
        return dataLength;
    }

    @Override
    public byte calculateChecksum() {
        // Each byte is masked with 0xff so it adds 0 to 255; status 0x01, type 0x80 and command
        // 0x10 give 1 + 128 + 16 = 145 before any payload bytes.
        long sum = (status&0xff) + (type&0xff) + (command&0xff);
        if(getPayloadLength() > 0) {
            for(byte item : payload) {
                sum += (item&0xff);
            }
        }
        byte[] checksum = new byte[8];
        ByteArrayUtil.writeLong(checksum, sum, 0);
        // The result is stored as well as returned, so each call overwrites any checksum set
        // through setChecksum or by parsing.
        this.checksum = checksum[checksum.length - 1];
        return this.checksum;
    }

    @Override
    public void setStatus(byte status) {
        this.status = status;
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
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    @Override
    public int getLength() {
        return HEADER_LENGTH + getPayloadLength() + 1;
    }

    @Override
    public byte[] toBytes() {
        // The buffer is sized exactly to getLength, so after the puts it is full and array()
        // returns the whole frame; flip does not change what array() returns.
        ByteBuffer byteBuffer = ByteBuffer.allocate(getLength());
        byteBuffer.put(status);
        byteBuffer.put(type);
        byteBuffer.put(command);
        if(getPayloadLength() > 0) {
            byteBuffer.put(payload);
        }
        // The checksum is recalculated on every call, so a value passed to setChecksum never
        // reaches the output.
        byte checksum = calculateChecksum();
        byteBuffer.put(checksum);
        ((Buffer) byteBuffer).flip();
        return byteBuffer.array();
    }

}
