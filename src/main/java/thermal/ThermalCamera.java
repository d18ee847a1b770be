/*
 * Reads thermal frames from a VideoReceiver and decodes them through the FrameDecoder held in
 * pipeline. open sets the receiver up with the stored path, a fixed configuration word and the
 * timeout, then runs it on a new thread. readFrame takes a frame from the receiver and decodes it,
 * and getFrameData reads back the decoder's raw frame. setPath must come before open, because
 * setup reads the path.
 */
package thermal;

import app.stream.VideoReceiver;
import thermal.core.ByteFrame;
import thermal.core.ColorFrame;
import thermal.core.FrameDecoder;

/**
 * Thermal camera driver and frame reader.
 */
public class ThermalCamera implements ThermalSource
{
    // ============ CONFIGURATION ============
    private final static int frameWidth    = 384;
    private final static int frameHeight   = 288;
    private final static int timeoutMs     = 4000;

    private final static int configuration = 0x406;
    // ============ END ============

    private VideoReceiver  device;

    private String path;
    private byte  level;

    private Thread deviceThread;

    private int rowIndex = 0;  //frame row index
    private int colIndex = 0;  // frame column index
    private int frameCount = 0;

    FrameDecoder pipeline = new FrameDecoder();
    private ColorFrame  frame;

    public byte[] readFrame()
    {
        ByteFrame  byteFrame = device.getFrame();
        if ( byteFrame == null ) return null;

        // decode returns -1 for a null frame or when unpack or toByteFrame yields null, so only a
        // 0 result goes on to fetch the color frame.
        int  result = pipeline.decode(byteFrame);
        if ( result != 0 ) return null;

        frame = pipeline.getColorFrame();
        if ( frame == null ) return null;

        // no byte conversion of the color frame is done
        return null;
    }

    public short[]  getFrameData()
    {
        // rawFrame stays null until a frame marked 0x55 has been decoded, so this call throws
        // before then; the array returned is the decoder's own.
        return pipeline.getRawFrame().pixels;
    }

    public int getPixel (int x,int y)
    {
        return pipeline.getValue(192,144);
    }

    public ThermalCamera()
    {
    }

    @Override
    public int open()
    {
        try {
            device = new VideoReceiver();
            // When setup fails, -1 is returned without starting the thread, but device is already
            // set, so stop and close no longer return -1.
            if ( device.setup(path, configuration, timeoutMs) != 0 )
                return -1;

            // this instance is discarded; the pipeline field is not replaced
            new FrameDecoder();

            // The receiver's thread binds the port and starts it.
            deviceThread = new Thread(device);
            deviceThread.start();

        }
        catch ( Exception ex ) {
            ex.printStackTrace();
            return -1;
        }

        return 0;
    }

    @Override
    public int stop()
    {
        // Returns -1 only when open has never created a receiver.
        if ( device == null ) return -1;
        device.sendStartMarker();
        return 0;
    }

    @Override
    public int close()
    {
        if ( device == null ) return -1;
        device.sendStopMarker();
        return 0;
    }


    @Override
    public void setPath(String path)
    {
        this.path = path;
    }

    @Override
    public void setLevel(byte level)
    {
        // Clamps to 0..6: -3 is stored as 0, and 9 is stored as 6.
        if ( level < 0 ) level = 0;
        this.level = level > 6 ? 6 : level;
    }

    @Override
    public void setWindow(int frameWidth,int  frameHeight) {}

    @Override
    public int getWidth() { return frameWidth; }

    @Override
    public int getHeight() {
        return frameHeight;
    }
}
