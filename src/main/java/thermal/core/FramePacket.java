package thermal.core;

/**
 * Fixed-size frame packet.
 */
public class FramePacket
{
    public int  sequence;
    public int  subFrame;
    public byte type;
    /**
     * Every packet carries 784 payload bytes.
     */
    public final int size   = 784;
    public byte[]  payload = new byte[size];

    public FramePacket() {}
}
