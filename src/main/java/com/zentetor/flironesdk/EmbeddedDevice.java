/*
 * Runs a thermal device whose driver is a native library built into the phone, and pairs it with
 * the phone's rear camera as a visible-light source. The constructor loads the library,
 * initialises the native side, and loads calibration files from a zip that native code writes and
 * that is deleted afterwards. It then builds a camera module sized by the native visual
 * dimensions. startFrameStream starts the camera and then the native thermal stream on a worker
 * thread, and the shared frameStreamPending flag lets stopFrameStream cancel steps not yet run.
 * Each camera frame passes through the delegate to nativeReceivedVisualFrame with a wall-clock
 * millisecond timestamp.
 */
package com.zentetor.flironesdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.zip.ZipInputStream;

public class EmbeddedDevice extends Device {

    /**
     * Set while a start request is in flight and cleared by stopFrameStream, so the start thread
     * skips any steps it has not reached; being static, it is shared by every instance.
     */
    static volatile boolean frameStreamPending;

    public static boolean isExternal() {
        return false;
    }

    /**
     * Drives the first back-facing camera through camera2 in this chain: startStreaming, initCam,
     * openCamera, onOpened, setupCapture, onConfigured, createCaptureRequest. The repeating
     * request then feeds the ImageReader, whose listener hands YUV planes to the delegate. The
     * open camera, session, streaming flag and retry count are guarded by a lock on the
     * VisibleCameraModule class object, so all instances share one lock.
     */
    @TargetApi(Build.VERSION_CODES.M)
    class VisibleCameraModule implements AutoCloseable
    {
        /**
         * Retries reopen the camera after a disconnect or error, waiting 600 ms between tries.
         */
        static final int
            CAMERA_MAX_RETRIES = 9,
            CAMERA_RETRY_DELAY = 600;
        static final String LOG_TAG = "vis_cam";

        private CaptureRequest.Builder mRequestBuilder;
        ImageReader mCameraImageReader;
        private Handler mHandler;
        private int mMinFPS, mMaxFPS;

        /**
         * Volatile because it is read on the main-looper handler and on retry threads without the
         * lock.
         */
        volatile boolean mStreaming;
        Context mContext;

        CameraDevice mOpenCamera;
        /**
         * Counts reopen attempts across disconnects and errors; only onError's give-up branch
         * resets it to zero.
         */
        int mCameraRetryCount = 0;

        CameraCaptureSession mCameraCaptureSession;

        /**
         * Wall-clock time minus the sensor clock, in milliseconds, refreshed on every capture
         * start and added to each image timestamp.
         */
        long mSystemTimeOffsetMillis;
        private int mVisWidth, mVisHeight, mTargetFPS;

        VisibleCameraDelegate mDelegate;

        public VisibleCameraModule(VisibleCameraDelegate delegate, Context context, int visWidth, int visHeight, int fps)
        {
            mDelegate = delegate;
            mContext = context;
            Log.v(LOG_TAG, "camera module created for " + visWidth + "x" + visHeight + " at " + fps + " fps");
            mVisWidth = visWidth;
            mVisHeight = visHeight;
            mTargetFPS = fps;
        }

        /**
         * Opens the camera asynchronously when none is open, in which case the session is built
         * later in onOpened. If a camera is still open it creates a new session on it right away.
         * A second call while streaming only logs a warning.
         */
        public void startStreaming()
        {
            synchronized (VisibleCameraModule.class)
            {
                if (!mStreaming)
                {
                    mStreaming = true;
                    if (mOpenCamera == null)
                    {
                        initCam(mContext);
                    }
                    else
                    {
                        setupCapture();
                    }
                }
                else
                {
                    Log.w(LOG_TAG, "camera module already started");
                }
            }
        }

        /**
         * Closes only the capture session and leaves the camera open, so a later startStreaming
         * can go straight to setupCapture.
         */
        public void stopStreaming()
        {
            synchronized (VisibleCameraModule.class)
            {
                if (mStreaming)
                {
                    mStreaming = false;
                    if (mCameraCaptureSession != null)
                    {
                        try
                        {
                            mCameraCaptureSession.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                } else
                {
                    Log.w(LOG_TAG, "camera module already stopped");
                }
            }
        }

        /**
         * Stops streaming and then releases the camera, so the next startStreaming must reopen it
         * through initCam.
         */
        @Override
        public void close()
        {
            stopStreaming();
            synchronized (VisibleCameraModule.class)
            {
                if (mOpenCamera != null)
                {
                    Log.v(LOG_TAG, "closing camera object");
                    mOpenCamera.close();
                    mOpenCamera = null;
                }
            }
        }

        /**
         * Receives openCamera results on mHandler, which runs on the main looper.
         */
        CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback()
        {
            @Override
            public void onOpened(CameraDevice camera)
            {
                Log.v(LOG_TAG, "found camera, opened it for streaming");
                synchronized (VisibleCameraModule.class)
                {
                    // If streaming stopped while the camera was opening, the camera is closed
                    // again.
                    if (!mStreaming)
                    {
                        camera.close();
                        return;
                    }
                    mOpenCamera = camera;
                    if (mStreaming)
                    {
                        setupCapture();
                    }
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera)
            {
                Log.e(LOG_TAG, "cam device disconnected");
                synchronized (VisibleCameraModule.class)
                {
                    mOpenCamera = null;
                    // The post-increment compares before counting, so with the count at 0 to 8
                    // each disconnect retries, and the tenth disconnect in a row does nothing.
                    if (mStreaming && mCameraRetryCount++ < CAMERA_MAX_RETRIES)
                    {
                        // The sleep and reopen run on a fresh thread so the main looper carrying
                        // the callbacks is not blocked.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    Thread.sleep(CAMERA_RETRY_DELAY);
                                    initCam(mContext);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }

            // A disabled camera, or a count pushed past the limit, clears mStreaming and resets
            // the count, which blocks the retry below. Otherwise the count advances in both tests,
            // so starting from 0, one error leaves it at 2.
            @Override
            public void onError(CameraDevice camera, int error)
            {
                Log.e(LOG_TAG, "error opening cam device, " + error);
                synchronized (VisibleCameraModule.class)
                {
                    // give up when the camera is disabled or retries are exhausted
                    if ((CameraDevice.StateCallback.ERROR_CAMERA_DISABLED == error) ||
                        (++mCameraRetryCount > CAMERA_MAX_RETRIES))
                    {
                        mStreaming = false;
                        mCameraRetryCount = 0;
                    }
                    mOpenCamera = null;
                    if (mStreaming && mCameraRetryCount++ < CAMERA_MAX_RETRIES)
                    {
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // wait before retrying when the camera is in use
                                    if (CameraDevice.StateCallback.ERROR_CAMERA_IN_USE == error)
                                    {
                                        Thread.sleep(CAMERA_RETRY_DELAY);
                                    }
                                    // Checked again because stopStreaming may have run between
                                    // scheduling and this point.
                                    if (mStreaming)
                                    {
                                        initCam(mContext);
                                    }
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        };

        /**
         * The offset set here turns sensor time into wall time. For example, a wall clock of
         * 100,000 ms and a timestamp of 40,000,000,000 ns (40,000 ms) give an offset of 60,000 ms.
         */
        private final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback()
        {
            @Override
            public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber)
            {
                super.onCaptureStarted(session, request, timestamp, frameNumber);
                // timestamp from capture is in nanos and realtime, we want it in millis and unix time
                mSystemTimeOffsetMillis = System.currentTimeMillis() - (timestamp / 1000000L);
            }
        };

        /**
         * Holds images acquired from the reader so that each delivery lags behind the newest
         * capture; its size mirrors the reader's limit of 3 images.
         */
        final Queue<Image> imageQueue = new ArrayDeque<>(3);
        private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener()
        {
            @Override
            public void onImageAvailable(ImageReader imageReader)
            {
                // With frames A, B, C and D: A gives a queue of [A] and A is delivered without
                // being closed. B gives [A,B] and A is delivered again. C fills the queue, so A is
                // polled, delivered and closed. D polls B the same way. From then on, each
                // delivered frame is two captures old.
                if (mStreaming && mDelegate != null)
                {
                    Image currentImage;
                    // acquireLatestImage drops any older pending images, and null means no new
                    // frame is ready.
                    currentImage = mCameraImageReader.acquireLatestImage();
                    if (currentImage == null)
                    {
                        return;
                    }
                    Image imageToQueue;
                    imageQueue.add(currentImage);
                    if (imageQueue.size() == 3) {
                        imageToQueue = imageQueue.poll();
                    } else {
                        imageToQueue = imageQueue.peek();
                    }
                    Image.Plane[] planes = imageToQueue.getPlanes();
                    // For YUV_420_888, planes 0, 1 and 2 are Y, U and V; the nanosecond timestamp
                    // is divided down to milliseconds and shifted by the offset.
                    mDelegate.receivedVisualFrameWithTimestamp(planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(),
                        mSystemTimeOffsetMillis + (imageToQueue.getTimestamp()/1000000L));
                    // if there aren't 3 images in the queue, don't close the one we peeked
                    if (imageQueue.peek() != imageToQueue)
                    {
                        imageToQueue.close();
                    }
                }
                else
                {
                    Log.i(LOG_TAG, "frame captured but not streaming to delegate");
                }
            }
        };

        /**
         * Rebuilds the handler and ImageReader on every call, then opens only the first camera
         * whose lens faces back. Any exception is printed and swallowed, so a failure leaves no
         * camera open and sends no callback.
         */
        final void initCam(Context context)
        {
            try
            {
                mHandler = new Handler(context.getMainLooper());
                mCameraImageReader = ImageReader.newInstance(mVisWidth, mVisHeight, ImageFormat.YUV_420_888, 3);
                mCameraImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);

                CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                for (String camID : camManager.getCameraIdList())
                {
                    Log.i(LOG_TAG, "found vis cam: " + camID);
                    CameraCharacteristics camChars = camManager.getCameraCharacteristics(camID);
                    if (CameraMetadata.LENS_FACING_BACK == camChars.get(CameraCharacteristics.LENS_FACING))
                    {
                        // find fps range closest to desired
                        Range<Integer>[] camFpsRanges = camChars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                        // Both bounds at zero mark that no range has been seen yet, so the first
                        // range is always taken as the starting best.
                        int
                            perfectMin = 0,
                            perfectMax = 0,
                            bestMargin = 0;
                        for (Range<Integer> fpsRange : camFpsRanges)
                        {
                            Log.i(LOG_TAG, "found fps range: " + fpsRange.getLower() + "," + fpsRange.getUpper());
                            int currMin = fpsRange.getLower(), currMax = fpsRange.getUpper();
                            // The margin is the sum of distances of both bounds from the target.
                            // With a target of 9, range 15–30 scores 27, 7–15 scores 8, and 9–9
                            // scores 0, which ends the search.
                            int currMargin = Math.abs(currMin - mTargetFPS) + Math.abs(currMax - mTargetFPS);
                            if (((0 == perfectMin) && (0 == perfectMax)) ||
                                 (currMargin < bestMargin))
                            {
                                Log.i(LOG_TAG, fpsRange.getLower() + "," + fpsRange.getUpper() + " is best so far");
                                perfectMin = currMin;
                                perfectMax = currMax;
                                bestMargin = currMargin;
                            }
                            if (0 == currMargin)
                            {
                                Log.i(LOG_TAG, fpsRange.getLower() + "," + fpsRange.getUpper() + " is perfect");
                                break;
                            }
                        }
                        mMinFPS = perfectMin;
                        mMaxFPS = perfectMax;

                        // Without the permission, a request is posted to the main thread, which
                        // needs an Activity context, and the method returns without opening the
                        // camera.
                        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA))
                        {
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (context instanceof Activity)
                                    {
                                        ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.CAMERA }, 0);
                                    } else
                                    {
                                        Log.e(LOG_TAG, "Camera permission requires Activity context!");
                                    }
                                }
                            });
                            return;
                        }
                        // The result arrives in mStateCallback on mHandler; the break skips any
                        // further back-facing cameras.
                        camManager.openCamera(camID, mStateCallback, mHandler);
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Needs mOpenCamera and mCameraImageReader from an earlier initCam. The session has the
         * reader's surface as its only output. On success the session is stored and the repeating
         * request started; on failure the camera is closed.
         */
        final void setupCapture()
        {
            List<Surface> surfaces = new LinkedList<>();
            surfaces.add(mCameraImageReader.getSurface());
            try
            {
                mOpenCamera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session)
                    {
                        mCameraCaptureSession = session;
                        Log.v(LOG_TAG, "creating capture request");
                        VisibleCameraModule.this.createCaptureRequest();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session)
                    {
                        Log.e(LOG_TAG, "failed to create capture session");
                        synchronized (VisibleCameraModule.class)
                        {
                            if (mOpenCamera != null)
                            {
                                mOpenCamera.close();
                                mOpenCamera = null;
                            }
                        }
                    }
                }, mHandler);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Builds a preview request aimed at the reader surface with continuous autofocus and the
         * frame-rate range chosen in initCam. It repeats until the session is closed.
         */
        final void createCaptureRequest()
        {
            try
            {
                synchronized (VisibleCameraModule.class)
                {
                    mRequestBuilder = mOpenCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    mRequestBuilder.addTarget(mCameraImageReader.getSurface());

                    mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    mRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(mMinFPS, mMaxFPS));
                    mRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 0);

                    Log.v(LOG_TAG, "starting repeated frame capture");
                    mCameraCaptureSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, null);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the Y, U and V plane buffers of one camera frame plus its capture time in
     * wall-clock milliseconds.
     */
    interface VisibleCameraDelegate
    {
        void receivedVisualFrameWithTimestamp(ByteBuffer y, ByteBuffer u, ByteBuffer v, long timestamp);
    }

    static final String LOG_TAG = EmbeddedDevice.class.getSimpleName();

    /**
     * The target frame rate that initCam's range search measures each camera range against.
     */
    static final int PREVIEW_TARGET_FPS = 9;

    VisibleCameraModule visibleCameraModule;

    native static int nativeVisualWidth();

    native static int nativeVisualHeight();

    native void nativeReceivedVisualFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, long timestamp);

    /**
     * Hands every camera frame straight to native code for pairing with thermal data.
     */
    private VisibleCameraDelegate visibleCameraDelegate =
        new VisibleCameraDelegate()
        {
            @Override
            public void receivedVisualFrameWithTimestamp(ByteBuffer y, ByteBuffer u, ByteBuffer v, long timestamp)
            {
                nativeReceivedVisualFrame(y, u, v, timestamp);
            }
        };

    /**
     * Loading the library is also what makes the native methods callable, so it must succeed
     * before any of them runs. A missing library shows up as an UnsatisfiedLinkError and yields
     * false.
     */
    static boolean deviceExists()
    {
        boolean foundLib = true;
        try {
            System.loadLibrary("mbwrapper");
        } catch (UnsatisfiedLinkError e) {
            foundLib = false;
            Log.i(LOG_TAG, "Embedded Device does not exist.");
        }
        return foundLib;
    }

    public EmbeddedDevice(Delegate delegate) throws Exception
    {
        this();
        this.delegate = delegate;
    }

    /**
     * Order matters here: the library loads before initNative, and native code writes cf.zip
     * before it is opened and read. The camera module takes its size from the native side.
     * cachedContext must already be set, and a missing library raises a RuntimeException.
     */
    protected EmbeddedDevice() throws Exception
    {
        if (!deviceExists()) {
            throw new RuntimeException(getClass().getName() + " not supported on this platform");
        }
        initNative();
        String calZipPath = cachedContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "cf.zip";
        copyCalibrationZip(calZipPath);
        File calZipFile = new File(calZipPath);
        FileInputStream calStream = new FileInputStream(calZipFile);
        FrameProcessor.updateCameraFiles(new ZipInputStream(new BufferedInputStream(calStream)));
        visibleCameraModule = new VisibleCameraModule(visibleCameraDelegate, cachedContext,
            nativeVisualWidth(), nativeVisualHeight(), PREVIEW_TARGET_FPS);
        calZipFile.delete();
    }

    private native void initNative();

    /**
     * The thermal frame size is fixed at 60 wide by 80 tall.
     */
    @Override
    int getThermalFrameWidth() {
        return 60;
    }

    @Override
    int getThermalFrameHeight() {
        return 80;
    }

    final synchronized native void startFrameStreamNative(StreamDelegate delegate);

    private synchronized native void stopFrameStreamNative();

    /**
     * Ignored while an earlier start is still pending. The worker thread starts the camera first
     * and then the native stream, skipping either step if stopFrameStream cleared the flag in the
     * meantime. It clears the flag when done so a later call can start again.
     */
    @Override
    public synchronized void startFrameStream(final StreamDelegate delegate)
    {
        Log.d("SFS", "startFrameStream called, frameStreamPending = " + frameStreamPending);
        if (!frameStreamPending)
        {
            frameStreamPending = true;
            new Thread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (frameStreamPending)
                        {
                            visibleCameraModule.startStreaming();
                        }
                        if (frameStreamPending)
                        {
                            startFrameStreamNative(delegate);
                        }
                        frameStreamPending = false;
                    }
                }).start();
        }
    }

    /**
     * Clearing the flag first cancels any start thread that has not reached its next step. Closing
     * the camera module means the next start reopens the camera from scratch.
     */
    @Override
    public synchronized void stopFrameStream()
    {
        frameStreamPending = false;
        visibleCameraModule.stopStreaming();
        // close right away
        visibleCameraModule.close();
        stopFrameStreamNative();
    }

    /**
     * Reports the connection on a new thread so the delegate callback does not run on the caller's
     * thread; delegate must already be set.
     */
    @Override
    void open()
    {
        new Thread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    delegate.onDeviceConnected(EmbeddedDevice.this);
                }
            }).start();
    }

    /**
     * stopFrameStream closes the module a second time; that close finds no open camera, and its
     * stopStreaming only logs that streaming is already stopped.
     */
    @Override
    public void close()
    {
        visibleCameraModule.close();
        stopFrameStream();
    }

    /**
     * The delegate is ignored, so no power updates are ever delivered.
     */
    @Override
    public void setPowerUpdateDelegate(PowerUpdateDelegate delegate) {
        Log.i(LOG_TAG, "NOTICE: internal device, no battery");
    }

    private native void copyCalibrationZip(String path);

    @Override
    public native void performTuning();

    @Override
    public native void setAutomaticTuning(boolean value);

    @Override
    public boolean hasBattery() {
        return false;
    }

    @Override
    public float getLowerAccuracyBound() {
        return 273.15f;
    }

    @Override
    public float getUpperAccuracyBound() {
        return 393.15f;
    }

    @Override
    public boolean hasTorch() {
        return true;
    }

    /**
     * Torch control is handled entirely by native code.
     */
    @Override
    public void setTorchMode(boolean enabled) {
        setTorchModeNative(enabled);
    }

    private native void setTorchModeNative(boolean enabled);
}
