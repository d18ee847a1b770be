/*
 * Holds a width×height grid of 16-bit values in row-major order, with the array allocated once at
 * construction.
 */
package thermal.core;

/**
 * Raw frame with unpacked pixels.
 */
public class RawFrame
{
    public int width;
    public int height;
    public short[]  pixels = null;

    public RawFrame(int width,int height)
    {
        this.width   = width;
        this.height  = height;
        pixels       = new short[this.width*this.height];
    }
}
