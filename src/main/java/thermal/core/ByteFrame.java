/*
 * Holds one received frame as bytes sized width×height×channels plus two, tagged with a marker
 * byte.
 */
package thermal.core;

/**
 * Single packed raw frame received from thermal camera.
 */
 public class ByteFrame
{
    /**
     * These sizes are static, so each constructor call resets them for every ByteFrame, including
     * ones built earlier.
     */
    public static int width;
    public static int height;
    public static int channels;
    public  byte   marker;
    public  byte   data[] = null;

    public ByteFrame(int width,int height,int channels)
    {
        ByteFrame.width    = width;
        ByteFrame.height   = height;
        ByteFrame.channels = channels;
        data = new byte[ByteFrame.width*ByteFrame.height*ByteFrame.channels+2];
    }

    byte[] getData() {  return data; }
}
