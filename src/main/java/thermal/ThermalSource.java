/*
 * Contract for a thermal frame source; ThermalCamera reports open, stop and close as 0 on success
 * and -1 on failure.
 */
package thermal;

/**
 * Generic thermal source interface.
 */
public interface ThermalSource
{
    int open();
    void setLevel(byte level);

    void setWindow(int frameWidth, int frameHeight);
    void setPath(String path);
    int stop();
    int getPixel (int x,int y);
    int close();
    byte[] readFrame();
    short[]  getFrameData();
    int getWidth();
    int getHeight();
}
