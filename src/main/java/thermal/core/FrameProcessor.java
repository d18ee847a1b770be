/*
 * Supplies the conversions used by FrameDecoder. unpack reads 16-bit pixels and records their
 * minimum and maximum in fields. toByteFrame and colorizeRaw then scale by that range, so unpack
 * must run first on the same frame. The colorize methods need loadPalette to have succeeded.
 */
package thermal.core;

/**
 * Frame processor: unpacks raw data, loads color palette, colorizes frame.
 */
public class FrameProcessor
{
    private int minValue;
    private int maxValue;
    private int range;

    private PaletteLoader  palette;

    public int loadPalette()
    {
        palette = new PaletteLoader();
        int status = palette.load();
        // On a negative status the loader is dropped, so the colorize methods return null instead
        // of indexing an empty list.
        if ( status < 0 ) palette = null;
        return status;
    }

    public RawFrame unpack(ByteFrame frame)
    {
        int index = 0;
        int value = 0;
        RawFrame result = new RawFrame(ByteFrame.width,ByteFrame.height);

        maxValue = 0;
        // These start values let the first pixel replace both; the starting minimum is above any
        // 16-bit value.
        minValue = 10000000;

        for (int i = 0; i < ByteFrame.width*ByteFrame.height; i++)
        {
            // Each pixel is two bytes, high byte first, so bytes 0x12 and 0x34 give 0x1234 = 4660.
            int high = frame.data[index] & 0x00FF;
            int low  = frame.data[index + 1] & 0x00FF;
            value = (high << 8) | low;
            result.pixels[i] = (short) value;
            index += 2;

            if ( value > maxValue ) maxValue = value;
            if ( value < minValue ) minValue = value;
        }

        int h, l;
        int offset, gain, ambient;

        // Here the later byte is the high one, so bytes 763 = 0x34 and 764 = 0x12 give 0x1234.
        l = frame.data[764] & 0x00FF;
        h = frame.data[763] & 0x00FF;
        offset = (l << 8) | h;

        l = frame.data[766] & 0x00FF;
        h = frame.data[765] & 0x00FF;
        gain = (l << 8) | h;

        int low4  = frame.data[768] & 0x00FF;
        int high4 = frame.data[767] & 0x00FF;
        ambient = (low4 << 8) | high4;

        // These overwrite pixels 381–383, where TemperatureProcessor reads them back as offset,
        // gain and ambient.
        result.pixels[381] = (short) offset;
        result.pixels[382] = (short) gain;
        result.pixels[383] = (short) ambient;

        range = maxValue - minValue;
        // A flat frame gives range 0; forcing it to 1 keeps the divisions in toByteFrame and
        // colorizeRaw from dividing by zero.
        if ( range == 0 ) range = 1;

        return result;
    }

    public ColorFrame colorizeRaw(RawFrame raw)
    {
        if ( raw == null ) return null;
        if ( palette == null ) return null;

        ColorFrame result = new ColorFrame(raw.width,raw.height);

        for (int i = 0; i < raw.width*raw.height; i++)
        {
            // The frame's range from unpack is spread over the 256 palette entries.
            int unpackIndex = (((raw.pixels[i] & 0xFFFF) - minValue) * 255 / range) & 0x00FF;
            result.pixels[i] = palette.palettes.get(1)[unpackIndex];
        }

        return result;
    }

    public  ColorFrame colorizeBytes(ByteFrame frame)
    {
        if ( frame == null ) return null;
        // The check uses the static channel count of the last ByteFrame constructed, not a value
        // kept in this frame.
        if ( ByteFrame.channels != 1 ) return null;
        if ( palette == null ) return null;

        ColorFrame result = new ColorFrame(ByteFrame.width,ByteFrame.height);

        for (int i = 0; i < ByteFrame.width*ByteFrame.height; i++)
        {
            int unpackIndex = frame.data[i] & 0x00FF;
            // List index 6 is the last block read from the palette file, while colorizeRaw uses
            // index 1.
            result.pixels[i] = palette.palettes.get(6)[unpackIndex];
        }

        return result;
    }

    public  ByteFrame  toSingleChannel(ByteFrame byteFrame)
    {
        if ( ByteFrame.channels == 1 ) return byteFrame;

        ByteFrame result = new ByteFrame(ByteFrame.width,ByteFrame.height,1);
        for (int i = 0; i < ByteFrame.width*ByteFrame.height; i++)
        {
            int value = byteFrame.data[0] & 0x00FF;
            int high = (value << 8);
            int low = byteFrame.data[1] * 0x00FF;
            value = high | low;
            result.data[i] = (byte) value;
        }

        return result;
    }

    public  ByteFrame  toByteFrame(RawFrame debayerFrame)
    {
        if ( debayerFrame == null ) return null;

        ByteFrame result = new ByteFrame(debayerFrame.width,debayerFrame.height,1);
        // Example: pixel 1500 with minValue 1000 and range 2000 gives 500*255/2000 = 63, and the
        // frame's maximum maps to 255.
        for (int i = 0; i < debayerFrame.width*debayerFrame.height; i++)
        {
            // The frame's range from unpack is spread over the 256 byte values.
            result.data[i] = (byte) (((debayerFrame.pixels[i] & 0xFFFF) - minValue) * 255 / range);
        }

        return result;
    }

    public  RawFrame  filter(RawFrame debayerFrame)
    {
        return null;
    }

    public  RawFrame  sharpen(RawFrame debayerFrame)
    {
        return null;
    }
}
