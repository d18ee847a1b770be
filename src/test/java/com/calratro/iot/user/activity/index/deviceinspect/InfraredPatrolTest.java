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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.stream.UdpReceiver;
import stubcamera.StubThermalCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The infrared patrol against the camera stand-in on loopback. */
public class InfraredPatrolTest extends AppTest {

    private final StubThermalCamera camera = new StubThermalCamera();

    @Before
    public void startCamera() throws Exception {
        // the camera's port (thermal.ThermalCamera's configuration, 0x406)
        camera.start(0x406);
        System.setProperty("iot.thermal.camera", "127.0.0.1");
        // a phone of the infrared kit holds the palette file that thermal.core.PaletteLoader reads
        File palette = new File(Environment.getExternalStorageDirectory(), "TestImage/ColorData.dat");
        palette.getParentFile().mkdirs();
        Files.write(palette.toPath(), new byte[6 * 768]);
    }

    @After
    public void stopCamera() {
        camera.stop();
        System.clearProperty("iot.thermal.camera");
        // The app's UDP threads loop for ever: end them so that they do not hold the port and the
        // processor for the tests after this one.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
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
        ActivityController<InfraredPatrolActivity> controller = Robolectric.buildActivity(InfraredPatrolActivity.class);
        InfraredPatrolActivity activity = controller.get();
        AtomicReference<Bitmap> shown = new AtomicReference<>();
        controller.create();
        activity.renderer = new SGLView.GLRenderer(activity) {
            @Override
            public synchronized void setFrame(Bitmap frame) {
                shown.set(frame);
            }
        };
        // the start marker is sent on resume, once the receiver's thread has bound its port
        assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof UdpReceiver)));
        controller.start().resume().visible();

        assertTrue("no frame reached the screen", waitFor(() -> shown.get() != null));
        Bitmap frame = shown.get();
        assertEquals(288, frame.getWidth());
        assertEquals(384, frame.getHeight());
        // the warm spot in the middle is white, the cool edge dark
        assertEquals(255, Color.red(frame.getPixel(143, 192)));
        assertTrue(Color.red(frame.getPixel(5, 5)) < 20);
        controller.pause().stop().destroy();
    }
}
