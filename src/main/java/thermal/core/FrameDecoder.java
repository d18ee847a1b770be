/*
 * Turns each ByteFrame into a ColorFrame and, for 0x55 frames, a temperature RawFrame, keeping the
 * latest of each in public fields. If the palette fails to load, colorFrame becomes null but
 * decode still returns 0.
 */
package thermal.core;

/**
 * Processing pipeline: unpack, colorize, temperature conversion.
 */
public class FrameDecoder
{
    public ColorFrame  colorFrame;
    public RawFrame    rawFrame;

    private FrameProcessor processor;
    private TemperatureProcessor temperatureProcessor;

    public FrameDecoder()
    {
        processor = new FrameProcessor();
        temperatureProcessor = new TemperatureProcessor();
        processor.loadPalette();
    }

    //---------------------------------------------------------------------------------------------

    public int  decode(ByteFrame frame)
    {
        if ( frame == null ) return -1;

        // A 0x55 frame is unpacked, scaled to one byte per pixel for coloring and converted to
        // temperatures. A 0xAA frame is colored directly from its bytes. Any other marker leaves
        // both fields unchanged.
        if ( frame.marker == (byte)0x55 ) {
            RawFrame raw = processor.unpack(frame);
            if ( raw == null ) return -1;

            ByteFrame byteFrame = processor.toByteFrame(raw);
            if ( byteFrame == null ) return -1;

            colorFrame = processor.colorizeBytes(byteFrame);
            rawFrame   = temperatureProcessor.toTemperatures(raw);
        }
        else if ( frame.marker == (byte)0xAA )
            colorFrame = processor.colorizeBytes(frame);

        return 0;
    }

    public ColorFrame getColorFrame() { return colorFrame; }

    public RawFrame   getRawFrame() { return rawFrame; }

    public int getValue(int x,int y)
    {
        if ( rawFrame == null ) return 0;

        // Coordinates past the edge are clamped to the last column or row: (500,300) on 384×288
        // reads (383,287).
        int xCoord = x >= rawFrame.width ? rawFrame.width - 1 : x;
        int yCoord = y >= rawFrame.height ? rawFrame.height - 1 : y;

        int index = yCoord*rawFrame.width + xCoord;

        return rawFrame.pixels[index];
    }
}
