package thermal.core;

/**
 * Color (palette) frame of the same size.
 */

public class ColorFrame
{
    public int   width;
    public int   height;
    public int[] pixels;

    public ColorFrame(int width,int height)
    {
        this.width   = width;
        this.height  = height;
        // One packed color int per pixel, in row order.
        pixels       = new int[this.width*this.height];
    }
}
