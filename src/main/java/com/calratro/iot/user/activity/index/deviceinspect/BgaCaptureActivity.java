/*
 * Runs a QR scanner that shows the back camera's preview and returns the first QR text it reads.
 * The camera starts only once the activity is resumed and the preview surface exists, whichever of
 * the two comes second, and onPause and surfaceDestroyed each stop it. Frames are requested one by
 * one. Each one-shot preview callback hands its bytes to the decode thread, and the result comes
 * back to the main thread, which either delivers the text or asks for the next frame. The finished
 * flag makes delivery happen once, and after it no camera start or frame request goes ahead.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calratro.iot.user.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * QR code scanner the patrol screens (PlanDevicesActivity, PlanDevicesDetailsActivity,
 * PatrolDevicesActivity) start for result with request code 0 once the camera permission is
 * granted. It shows the back camera, decodes preview frames with zxing until a QR code is read,
 * and returns RESULT_OK with the decoded text in extra "codedContent" (the callers then take the
 * part after "code="). Back or a camera that cannot be opened returns RESULT_CANCELED.
 */
public class BgaCaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Key of the result extra that holds the decoded text.
     */
    public static final String EXTRA_CODED_CONTENT = "codedContent";

    /**
     * Open camera, or null when stopped; startCamera and stopCamera use null as the not-running
     * test.
     */
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed, so onResume can restart the camera when
     * the surface outlived a pause.
     */
    private boolean surfaceReady;
    /**
     * Set once in deliver and never cleared; afterwards startCamera and requestFrame do nothing.
     */
    private volatile boolean finished;
    /**
     * Decode thread and its handler are created in onResume and dropped in onPause, so
     * decodeHandler is null while paused and frames arriving then are ignored.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Brings each decode result back to the main thread, where the camera and the activity result
     * are handled.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reader, given its hints in onCreate and then used by decode on the decode thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bga_capture);
        // Decoding is limited to QR codes read as UTF-8, and TRY_HARDER spends more time on each
        // frame to find a code.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        ((SurfaceView) findViewById(R.id.capturePreview)).getHolder().addCallback(this);
        findViewById(R.id.captureBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the on-screen back button also sets
                // RESULT_CANCELED.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh thread on each resume, because onPause quits the previous one.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // A surface that survived the pause gets no new surfaceCreated call, so the camera is
        // started here; if the surface is not ready yet, surfaceCreated starts it later.
        if (surfaceReady) {
            startCamera(((SurfaceView) findViewById(R.id.capturePreview)).getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the decode thread quits, and quitting the looper drops any
        // frame still queued for decoding.
        stopCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // startCamera returns at once if the camera is already open or a result was already
        // delivered.
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The preview display is bound to this surface, so the camera has to be stopped with it.
        stopCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        // Guards against onResume and surfaceCreated both opening the camera, and against
        // reopening after a result.
        if (camera != null || finished) {
            return;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when it is listed, because setParameters throws on an
            // unsupported mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview for portrait; the frame bytes passed to decode
            // stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Starts the frame loop; each failed decode asks for the next frame.
            requestFrame();
        } catch (Exception e) {
            // Any failure while opening or setting up releases what was opened, shows a short
            // toast and ends the screen as cancelled.
            stopCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // Clears any pending one-shot frame callback before the preview stops and the camera
            // is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Asks for one more preview frame; each frame is decoded off the main thread. */
    void requestFrame() {
        // A stopped camera or a delivered result ends the loop here; the next startCamera restarts
        // it.
        if (camera == null || finished) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // While paused, decodeHandler is null and the frame is dropped; the loop resumes
                // when startCamera calls requestFrame again.
                if (data == null || cam == null || decodeHandler == null) {
                    return;
                }
                final Camera.Size size;
                try {
                    // The preview size is read per frame for decode's width and height;
                    // getParameters can throw once the camera is released, and then the frame is
                    // dropped.
                    size = cam.getParameters().getPreviewSize();
                } catch (RuntimeException e) {
                    return;
                }
                final int width = size.width;
                final int height = size.height;
                // Decoding runs on the background thread, then posts back to the main thread to
                // deliver the text or request the next frame.
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String text = decode(data, width, height);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (text != null) {
                                    deliver(text);
                                } else {
                                    requestFrame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** Decodes a QR code from an NV21 preview frame (whole frame); null when none is found. */
    String decode(byte[] nv21, int width, int height) {
        // The crop covers the whole frame with no mirroring; for a 1280x720 preview the source
        // reads the first 1280*720 = 921600 bytes, the Y plane of the NV21 buffer.
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height,
                    0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Clears the state kept by decodeWithState so that each frame is decoded from scratch.
            reader.reset();
        }
    }

    /** Returns the decoded text to the caller once. */
    void deliver(String text) {
        // A second result arriving later is ignored.
        if (finished) {
            return;
        }
        finished = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_CODED_CONTENT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
