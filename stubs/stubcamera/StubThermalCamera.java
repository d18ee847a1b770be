// Stand-in for the infrared camera that the infrared patrol reads over UDP, on a loopback port.
package stubcamera;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the infrared camera that the infrared patrol reads over UDP (InfraredPatrolActivity
 * -> thermal.ThermalCamera -> app.stream.VideoReceiver), a device that is not here. It listens on
 * a loopback port; the app reaches it when the system property {@code iot.thermal.camera} names
 * this machine. On "App Image Start" it sends frames to the sender, about 15 a second, until
 * "App Image Stop".
 * <p>
 * A frame is 384x288 16-bit values, high byte first, sent as four blocks of 72 rows, one datagram
 * each, in the form VideoReceiver assembles: bytes 0-2 the frame number, byte 3 the marker 0x55
 * (packed 16-bit data), bytes 4-7 the block number (1-4), little endian; the block's bytes follow
 * from byte 8. The values are computed:
 * a plain temperature field, 20 degrees with a warm spot of 60 in the middle, as raw = (t - 20) *
 * 10, and the calibration that thermal.core.FrameProcessor reads from bytes 763-768 (offset 0,
 * gain 10, ambient 20) turns them back into degrees.
 */
public class StubThermalCamera implements Runnable {

    public static final int WIDTH = 384;
    public static final int HEIGHT = 288;
    static final int BLOCK_ROWS = 72;
    static final int OFFSET = 0;
    static final int GAIN = 10;
    static final int AMBIENT = 20;
    static final int SPOT = 60;

    private DatagramSocket socket;
    private volatile SocketAddress client;

    /** Listens on 127.0.0.1 at the given port and starts answering. */
    public synchronized void start(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        socket.setSoTimeout(66);
        new Thread(this, "stub thermal camera").start();
    }

    public synchronized void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buf = new byte[64];
        for (int frame = 0; !socket.isClosed(); ) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                String command = new String(in.getData(), 0, in.getLength(), StandardCharsets.US_ASCII);
                if (command.startsWith("App Image Start")) {
                    client = in.getSocketAddress();
                } else if (command.startsWith("App Image Stop")) {
                    client = null;
                }
            } catch (SocketTimeoutException e) {
                SocketAddress to = client;
                if (to != null) {
                    send(to, frame++);
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void send(SocketAddress to, int number) {
        // Every frame sent is the same computed field, while a real infrared camera sends what it
        // measures, so the picture never changes here.
        byte[] pixels = frame();
        int blockSize = WIDTH * BLOCK_ROWS * 2;
        try {
            for (int block = 1; block <= HEIGHT / BLOCK_ROWS; block++) {
                byte[] packet = new byte[8 + blockSize];
                packet[0] = (byte) number;
                packet[1] = (byte) (number >> 8);
                packet[2] = (byte) (number >> 16);
                packet[3] = 0x55;
                packet[4] = (byte) block;
                System.arraycopy(pixels, (block - 1) * blockSize, packet, 8, blockSize);
                socket.send(new DatagramPacket(packet, packet.length, to));
                // the receiver keeps one datagram until it is taken: give it the time to take it
                Thread.sleep(3);
            }
        } catch (IOException | InterruptedException e) {
            client = null;
        }
    }

    /** The raw frame: the temperature field and, in bytes 763-768, its calibration. */
    static byte[] frame() {
        byte[] data = new byte[WIDTH * HEIGHT * 2];
        double spread = 2.0 * 60 * 60;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                double r2 = Math.pow(x - WIDTH / 2.0, 2) + Math.pow(y - HEIGHT / 2.0, 2);
                double t = AMBIENT + (SPOT - AMBIENT) * Math.exp(-r2 / spread);
                int raw = (int) Math.round((t - AMBIENT) * GAIN) + OFFSET;
                data[(y * WIDTH + x) * 2] = (byte) (raw >> 8);
                data[(y * WIDTH + x) * 2 + 1] = (byte) raw;
            }
        }
        int[] calibration = {OFFSET, GAIN, AMBIENT};
        for (int i = 0; i < calibration.length; i++) {
            data[763 + 2 * i] = (byte) calibration[i];
            data[764 + 2 * i] = (byte) (calibration[i] >> 8);
        }
        return data;
    }
}
