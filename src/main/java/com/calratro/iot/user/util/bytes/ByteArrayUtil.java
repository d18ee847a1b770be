package com.calratro.iot.user.util.bytes;

/**
 * 字节数组读写（大端序）
 */
public class ByteArrayUtil {

    /**
     * Writes the 8 bytes of value into dest from offset, most significant first.
     */
    public static void writeLong(byte[] dest, long value, int offset) {
        // Fills from the last byte backwards, so dest[offset + 7] gets the lowest byte. dest needs
        // 8 bytes from offset.
        for (int i = 7; i >= 0; i--) {
            dest[offset + i] = (byte) (value & 0xff);
            value >>= 8;
        }
    }

    /**
     * Writes the 2 bytes of value into dest from offset, most significant first.
     */
    public static void writeShort(short value, byte[] dest, int offset) {
        dest[offset] = (byte) ((value >> 8) & 0xff);
        dest[offset + 1] = (byte) (value & 0xff);
    }

    /**
     * The first two bytes as a signed short, most significant first.
     */
    public static short toShort(byte[] bytes) {
        // Masking stops the sign extension of the low byte: {0xFF, 0xFE} gives -2. bytes needs at
        // least two entries.
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }
}
