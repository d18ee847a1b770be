package com.calratro.iot.user.activity.index.deviceinspect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.widget.SGLView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.stream.UdpReceiver;
import app.stream.UdpSocket;
import stubcamera.StubThermalCamera;
import thermal.core.ByteFrame;
import thermal.core.ColorFrame;
import thermal.core.FrameDecoder;
import thermal.core.FrameProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The infrared patrol against the camera stand-in on loopback. */
public class InfraredPatrolTest extends AppTest {

    private final StubThermalCamera camera = new StubThermalCamera();

    @Before
    public void startCamera() throws Exception {
        // The camera's port (thermal.ThermalCamera's configuration, 0x406) and the app's own (ThermalCamera hands
        // its 4000 on as the local port) are fixed: another build on this machine may hold them for a while.
        assertTrue("the camera's port stays taken", bound(() -> camera.start(0x406)));
        assertTrue("the app's port stays taken", bound(() -> new DatagramSocket(4000).close()));
        System.setProperty("iot.thermal.camera", "127.0.0.1");
        // a phone of the infrared kit holds the palette file that thermal.core.PaletteLoader reads
        File palette = new File(Environment.getExternalStorageDirectory(), "TestImage/ColorData.dat");
        palette.getParentFile().mkdirs();
        Files.write(palette.toPath(), new byte[6 * 768]);
    }

    /** Whether the bind succeeds within three minutes, trying again while the port is taken. */
    private static boolean bound(Bind bind) throws InterruptedException {
        long until = System.nanoTime() + TimeUnit.MINUTES.toNanos(3);
        while (true) {
            try {
                bind.run();
                return true;
            } catch (IOException taken) {
                if (System.nanoTime() > until) {
                    return false;
                }
                Thread.sleep(200);
            }
        }
    }

    private interface Bind {
        void run() throws IOException;
    }

    @After
    public void stopCamera() {
        camera.stop();
        System.clearProperty("iot.thermal.camera");
        // The app's UDP threads loop for ever and never close their socket: close it and end them so that
        // they do not hold the port and the processor for the tests after this one.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UdpReceiver) {
                ReflectionHelpers.<UdpSocket>getField(thread, "udpSocket").socket.close();
            }
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("app.stream.")) {
                    thread.stop();
                    break;
                }
            }
        }
    }

    @Test
    public void theScreenShowsTheCamerasDecodedFrame() throws Exception {
        ActivityController<InfraredPatrolActivity> controller = opened();
        InfraredPatrolActivity activity = controller.get();

        // the frame the screen's renderer was given to draw (it draws on the GL thread, which the host does not run)
        Bitmap[] given = new Bitmap[1];
        assertTrue("no frame reached the screen", waitFor(() -> (given[0] = given(activity.renderer)) != null));
        assertEquals(288, given[0].getWidth());
        assertEquals(384, given[0].getHeight());
        // the warm spot in the middle is white, the cool edge dark; a frame drawn from the blocks that came keeps
        // the others dark until they come (the receiver drops datagrams that come before it takes the last one)
        assertTrue("the warm spot never showed", waitFor(() -> Color.red((given[0] = given(activity.renderer)).getPixel(143, 192)) == 255));
        assertTrue(Color.red(given[0].getPixel(5, 5)) < 20);
        controller.pause().stop().destroy();
    }

    @Test
    public void theScreenShowsFramesWithoutThePaletteFile() throws Exception {
        // a phone without the palette file still shows the camera's frames (the screen draws them in grey)
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TestImage/ColorData.dat").delete());
        ActivityController<InfraredPatrolActivity> controller = opened();
        InfraredPatrolActivity activity = controller.get();

        assertTrue("no frame reached the screen", waitFor(() -> given(activity.renderer) != null));
        controller.pause().stop().destroy();
    }

    @Test
    public void theFramesAreColouredOverTheirOwnRange() throws Exception {
        // palettes whose entry i is the grey (i, i, i)
        byte[] ramps = new byte[6 * 768];
        for (int i = 0; i < ramps.length; i++) {
            ramps[i] = (byte) (i % 768 / 3);
        }
        Files.write(new File(Environment.getExternalStorageDirectory(), "TestImage/ColorData.dat").toPath(), ramps);
        // a frame of zeros but for a first pixel of 400: that pixel is the palette's last entry, not entry 400 - 256
        FrameProcessor processor = new FrameProcessor();
        processor.loadPalette();
        ByteFrame raw = new ByteFrame(384, 288, 2);
        raw.data[0] = 1;
        raw.data[1] = (byte) 0x90;
        assertEquals(Color.WHITE, processor.colorizeRaw(processor.unpack(raw)).pixels[0]);

        // the camera's warm spot (400, its coldest edge 0) comes out white in the colour frame that the screen decodes
        ActivityController<InfraredPatrolActivity> controller = opened();
        FrameDecoder decoder = ReflectionHelpers.getField(controller.get().socketClient, "pipeline");
        ColorFrame[] coloured = new ColorFrame[1];
        assertTrue("the warm spot never came out white", waitFor(() -> (coloured[0] = decoder.getColorFrame()) != null
                && coloured[0].pixels[144 * 384 + 192] == Color.WHITE));
        assertEquals(Color.BLACK, coloured[0].pixels[0]);
        controller.pause().stop().destroy();
    }

    /** The screen, resumed: the start marker is sent on resume, once the receiver's thread has bound its port. */
    private static ActivityController<InfraredPatrolActivity> opened() throws InterruptedException {
        ActivityController<InfraredPatrolActivity> controller = Robolectric.buildActivity(InfraredPatrolActivity.class);
        controller.create();
        assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof UdpReceiver)));
        return controller.start().resume().visible();
    }

    private static Bitmap given(SGLView.GLRenderer renderer) {
        synchronized (renderer) {
            return ReflectionHelpers.getField(renderer, "pendingFrame");
        }
    }
}
