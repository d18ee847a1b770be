/*
 * Converts an unpacked frame to temperatures scaled by 10, using calibration values that unpack
 * stored in pixels 381–383, and tracks the hottest pixel. Helpers average a 3×3 window of a
 * 384-wide frame and average the frames given to temporalAverage, which are kept in a queue across
 * calls.
 */
package thermal.core;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Temperature unpacking processor.
 */
public class TemperatureProcessor
{
    /**
     * The value is 150.
     */
    public static int  sensorWidth  = 0x96;
    public static int  sensorHeight = 0x96;

    public int  maxIndex;
    public int  maxTemp;

    private final int historySize       = 0x3;
    private final int scaleFactor       = 0xA;
    private final int windowRadius = 0x3;
    private final int kernelSize   = 0x3;

    public final short scale  = 0x4000;
    public  short offset = 0x1F40;
    public  float ambient;
    public  float gain;

    Queue<RawFrame>  history = new LinkedList<>();

    public TemperatureProcessor() {
        ambient = 30;
        gain    = 60;
    }

    public RawFrame toTemperatures(RawFrame frame)
    {
        if ( frame == null ) return null;

        // Each frame supplies its own calibration, replacing the constructor defaults.
        offset    = frame.pixels[381];
        gain      = frame.pixels[382];
        ambient   = frame.pixels[383];

        // A gain of 0 is forced to 1 so the division below never divides by zero.
        if ( gain == 0 ) gain = 1;
        RawFrame temperatures = new RawFrame(frame.width,frame.height);

        // maxIndex changes only when a value exceeds maxTemp, which starts at 0, so a frame with
        // no value above 0 keeps the earlier index.
        maxTemp = 0;
        for (int i = 0; i < frame.width*frame.height; i++)
        {
            // Example: pixel 9000 with offset 8000, gain 50 and ambient 30 gives (1000/50 + 30)*10
            // = 500.
            temperatures.pixels[i] = (short) (((short)(frame.pixels[i] - offset)/gain + ambient)*10);
            if ( temperatures.pixels[i] > maxTemp ) {
                maxTemp = temperatures.pixels[i];
                maxIndex = i;
            }
        }

        return  temperatures;
    }

    int getMaxTemp()
    {
        return  maxTemp;
    }

    int  getAverage(int y,int x,RawFrame frame)
    {
        if ( (y > 288) || (y < 0) ) return -1;
        if ( (x > 384) || (x < 0) ) return -1;

        int average = 0;
        // The center is moved inward so the 3×3 window stays inside 384×288: x = 0 becomes 1 and y
        // = 287 becomes 286.
        if ( y == 0 )   y = 1;
        if ( x >= 383 ) x = 382;
        if ( x == 0 )   x = 1;
        if ( y >= 287 ) y = 286;
        int left = x - 1;
        int top = y - 1;

        int sum = 0;
        for (int i = left; i < left + 3; i++)
            for (int j = top; j < top + 3; j++)
        {
            int index = (384*j) + i;
            sum += frame.pixels[index];
        }

        average = sum/9;
        // The 9-pixel sum is divided by 9 and then by 10.
        return average/10;
    }

    RawFrame  temporalAverage(RawFrame frame)
    {
        int sums[] = new int[frame.width*frame.height];

        history.add(frame);
        // The queue keeps at most three frames, so the fourth call drops the oldest before
        // summing.
        if ( history.size() > historySize ) {
            history.poll();
        }

        Arrays.fill(sums,0);
        for (RawFrame singleFrame: history)
        {
            for (int i = 0; i < singleFrame.width*singleFrame.height; i++)
                sums[i] += singleFrame.pixels[i];
        }

        RawFrame temporal = new RawFrame(frame.width,frame.height);
        for (int i = 0; i < frame.width*frame.height; i++) {
            // Example: 100, 110 and 120 in the queue sum to 330, averaging 110, and the result is
            // stored as 1100.
            temporal.pixels[i] = (short)((float)sums[i]/history.size()*10);
        }

        return temporal;
    }

}
