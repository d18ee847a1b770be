/*
 * Turns camera frames into RenderedImage objects through native code, either on one worker thread
 * per instance or, in renderer mode, on the GLSurfaceView's GL thread inside onDrawFrame. Callers
 * add work as Runnables to runnableQueue and add RBPFrame jobs to frameQueue. Each frame job
 * copies the image-type mask, GL sink type, emissivity, palette lock and MSX settings in force
 * when it is queued. LoadedFrame objects skip the queues and are rendered on the calling thread
 * through their flirImage. Calibration data lives in static storage shared by all instances, and
 * loading new data queues a pipeline re-init on every live instance.
 */
package com.zentetor.flironesdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.jetbrains.annotations.Contract;

/**
 * Turns camera frames into rendered images, either on its own background
 * thread or, when configured as one, as a GLSurfaceView renderer.
 * <p>
 * Processed images are handed to the Delegate on the main looper.
 */
public final class FrameProcessor implements GLSurfaceView.Renderer {

    private static final int DEFAULT_THERMAL_FRAME_HEIGHT = 160;
    private static final int DEFAULT_THERMAL_FRAME_WIDTH = 120;
    static final float EMISSIVITY_DEFAULT = 0.95f;

    /**
     * Emissivity presets a caller can pass to setEmissivity; EMISSIVITY_DEFAULT, used by the
     * constructor and by FrameQueueEntry, equals the MATTE value of 0.95.
     */
    public static final float EMISSIVITY_GLOSSY = (float) 0.3;
    public static final float EMISSIVITY_SEMI_GLOSSY = (float) 0.6;
    public static final float EMISSIVITY_SEMI_MATTE = (float) 0.8;
    public static final float EMISSIVITY_MATTE = (float) 0.95;

    /**
     * Incremented before use in each worker thread name, so the first thread is named
     * FrameProcessorThread-1; being static, it counts across all instances.
     */
    static int threadNumber = 0;
    /**
     * Slot indexes into cameraFiles; cameraFilesPaths maps each accepted zip entry path to one of
     * these slots.
     */
    static final int CALIB_DATA_INDEX = 0;
    static final int LCF_DATA_INDEX = 1;
    /**
     * Backed by a WeakHashMap, so instances that become unreachable drop out without an explicit
     * remove; all() hands this set to the static broadcast methods.
     */
    private static Set<FrameProcessor> processors;

    /**
     * Only the three RGBA8888 image types appear here. getProcessedFrames(LoadedFrame) passes the
     * ordinal of the mapped COLORIZATION_TYPE to setFusionMode.
     */
    static Map<RenderedImage.ImageType, COLORIZATION_TYPE> imageTypeMap = new EnumMap<>(RenderedImage.ImageType.class);
    static {
        imageTypeMap.put(RenderedImage.ImageType.ThermalRGBA8888Image, COLORIZATION_TYPE.IR_COLORIZATION);
        imageTypeMap.put(RenderedImage.ImageType.BlendedMSXRGBA8888Image, COLORIZATION_TYPE.FUSION_MSX_COLORIZATION);
        imageTypeMap.put(RenderedImage.ImageType.VisibleAlignedRGBA8888Image, COLORIZATION_TYPE.VISUAL_COLORIZATION);
    }
    static Map<String, Integer> cameraFilesPaths;

    static {
        // Loads the native library before any native method of this class can run, including the
        // nativeInitPipeline call that the constructor queues.
        System.loadLibrary("systemimage");

        processors = Collections.newSetFromMap(new WeakHashMap<FrameProcessor, Boolean>());
        cameraFilesPaths = new TreeMap<>();
        // Keys must equal zip entry names exactly, after updateCameraFiles has removed one leading
        // slash.
        cameraFilesPaths.put("CameraFiles/system/calib.rsc", CALIB_DATA_INDEX);
        cameraFilesPaths.put("CameraFiles/system/maps/ds_we_ap_fi_le_LCFMap.fff", LCF_DATA_INDEX);
    }

    /**
     * Shared by every instance and filled by updateCameraFiles; a null calibration slot is what
     * makes a constructor load the bundled default zip.
     */
    static byte[][] cameraFiles = new byte[2][];

    private int activePaletteOrdinal;
    private volatile Frame currentFrame;
    private boolean downgradePipeline1;
    private boolean downgradePipeline2;
    private final boolean isConfiguredToBeAGLSurfaceRenderer;

    String activePalettePath;
    private Set<RenderedImage.ImageType> imageTypes;
    float emissivity;
    private boolean isSpanLocked = false;
    RenderedImage.Palette framePalette = RenderedImage.Palette.Iron;
    Delegate renderDelegate;
    private long pipelinePointer;

    private boolean useGLIRColorization;
    /**
     * runnableQueue is also the monitor the worker thread waits on; queueRunnable and queueFrame
     * both notify it, so adding to either queue wakes the worker.
     */
    final Queue<Runnable> runnableQueue = new ConcurrentLinkedQueue<>();
    /**
     * Cleared only by finalize; the worker loop keeps running while this is true or while either
     * queue still holds work.
     */
    boolean keepThreadRunning = true;
    int msxWidth = 0;
    int msxHeight = 0;

    /**
     * Ordinals are passed to native setFusionMode, so adding or reordering constants changes the
     * values the native code receives.
     */
    private enum COLORIZATION_TYPE {
        IR_COLORIZATION,
        VISUAL_COLORIZATION,
        FUSION_PIP_COLORIZATION,
        FUSION_THERMAL_COLORIZATION,
        FUSION_MSX_COLORIZATION,
        FUSION_BLENDING_COLORIZATION,
        FUSION_COLOR_NIGHT_VISION_COLORIZATION,
        CUSTOM_COLORIZATION
    }


    public class NotAGLRendererException extends java.lang.RuntimeException {}

    private Context cachedContext;

    private FrameProcessor(Context context, boolean isConfiguredToBeAGLSurfaceRenderer) {
        Log.d("FP", "FrameProcessor constructor");
        this.cachedContext = context;
        emissivity = EMISSIVITY_DEFAULT;
        this.isConfiguredToBeAGLSurfaceRenderer = isConfiguredToBeAGLSurfaceRenderer;
        useGLIRColorization = isConfiguredToBeAGLSurfaceRenderer;

        // Resolves the palette file before any pipeline work so activePalettePath is set when the
        // queued init runs; the boolean result is ignored here, so a failure only leaves the path
        // null.
        setImagePalette(this.framePalette);

        // Loads the bundled defaults only when no calibration data is present, so later instances
        // reuse the static arrays; this call also queues a re-init on instances that are already
        // registered.
        if(cameraFiles[CALIB_DATA_INDEX] == null ) {
            InputStream res = context.getApplicationContext().getResources().openRawResource(R.raw.default_camera_files);
            updateCameraFiles(new ZipInputStream(new BufferedInputStream(res)));
        }
        // Queued rather than run directly: the runnable waits in runnableQueue until the worker
        // thread below starts, or until the first onDrawFrame in renderer mode.
        initPipeline();

        // In renderer mode no thread is started; onDrawFrame drains the same two queues on the GL
        // thread.
        if(!isConfiguredToBeAGLSurfaceRenderer) {
            Thread frameProcessorThread = new Thread(null, null, "FrameProcessorThread-" + (++threadNumber)) {
                @Override
                public void run() {
                    // Each pass drains all pending runnables, then handles at most one frame, then
                    // blocks until the next notify, so runnables queued earlier run before the
                    // frame taken in that pass.
                    while (!runnableQueue.isEmpty() || !frameQueue.isEmpty() || keepThreadRunning) {
                        Runnable runnable;
                        while ((runnable = runnableQueue.poll()) != null) {
                            runnable.run();
                        }
                        FrameQueueEntry frameQueueEntry;
                        if ((frameQueueEntry = frameQueue.poll()) != null) {
                            processFrame(frameQueueEntry);
                        }
                        synchronized (runnableQueue) {
                            try {
                                runnableQueue.wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            };
            frameProcessorThread.start();
        }
        // Registered last, so the updateCameraFiles call in this constructor does not queue a
        // second re-init for this instance.
        processors.add(this);
    }

    public boolean isVividIrEnabled() {
        return this.vividIR;
    }

    public void setVividIrEnabled(boolean vividIRenable) {
        this.vividIR = vividIRenable;
    }

    /**
     * Adding and notifying under the runnableQueue lock pairs with the worker's wait on the same
     * monitor, so the worker wakes for the new runnable.
     */
    private void queueRunnable(Runnable runnable) {
        synchronized(runnableQueue) {
            runnableQueue.add(runnable);
            runnableQueue.notify();
        }
    }
    /**
     * Returns how many queued frames were dropped, or 1 when SKIP_FRAME declines the new frame
     * because another is already waiting.
     */
    private int queueFrame(RBPFrame frame, QueuingOption queuing) {
        synchronized (runnableQueue) {
            int framesRemoved = 0;
            if(queuing == QueuingOption.SKIP_FRAME && !frameQueue.isEmpty()) {
                return 1;
            }
            // With CLEAR_QUEUED and three frames waiting, all three are removed, 3 is returned and
            // the new frame becomes the only entry; with one frame waiting, that frame is kept and
            // 0 is returned.
            if(queuing == QueuingOption.CLEAR_QUEUED) {
                if ((framesRemoved = frameQueue.size()) > 1)
                    frameQueue.clear();
                else
                    framesRemoved = 0;
            }
            // The entry copies the current settings, so setter calls made afterwards do not change
            // frames that are already queued.
            frameQueue.add(new FrameQueueEntry(
                    frame, typesBitMask, desiredSinkType, getEmissivity(), isPaletteLocked(),
                    (float)getMSXDistance(), msxWidth, msxHeight)
            );
            runnableQueue.notify();
            return  framesRemoved;
        }
    }

    /**
     * Reads every zip entry and keeps only those whose name matches a key of cameraFilesPaths,
     * storing each whole entry as a byte array in its slot; other entries are skipped unread. A
     * later matching entry for the same slot replaces the earlier bytes.
     */
    static void updateCameraFiles(ZipInputStream zis) {
        Log.d("FPCF", "FrameProcessor updateCameraFiles called");
        try {
            ZipEntry ze;
            String filename;
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Entry names stored with one leading slash still match the relative keys after
                // this strip.
                if(filename.charAt(0) == '/') {
                    filename = filename.substring(1);
                }
                Log.d("FPCF", filename);
                if(cameraFilesPaths.keySet().contains(filename)) {
                    ByteArrayOutputStream outputstream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        outputstream.write(buffer, 0, len);
                    }
                    zis.closeEntry();
                    outputstream.close();
                    Log.d("FPCF", "storing "+ filename + " in cameraFiles");
                    cameraFiles[cameraFilesPaths.get(filename)] = outputstream.toByteArray();
                }
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after an IOException, queueing initPipeline on every live instance so each
        // native pipeline picks up the current cameraFiles.
        for(FrameProcessor processor : all()) {
            processor.initPipeline();
        }
    }

    private static Iterable<FrameProcessor> all() {
        return processors;
    }


    /**
     * Reapplies framePalette before the native init so the pipeline starts with the current
     * palette path; both steps run on the worker or GL thread, not on the caller's thread.
     */
    private void initPipeline() {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                setImagePalette(framePalette);
                nativeInitPipeline();
            }
        });
    }

    final native void nativeResetFilters();
    final native void nativeFinalize();
    final native void nativeInitPipeline();

    @SuppressWarnings("UnusedDeclaration") public void destroyPipeline(boolean tilesOnly) {
    }

    /**
     * One frame job together with the settings in force when it was queued; createdTime and
     * dequeueTime, in System.nanoTime units, feed the timing log in processFrame(FrameQueueEntry).
     */
    class FrameQueueEntry {
        RBPFrame frame;
        byte typesBitMask;
        byte desiredSinkType;
        float emissivity = EMISSIVITY_DEFAULT;
        float msxDistance;
        int msxWidth;
        int msxHeight;
        boolean isSpanLocked;
        long createdTime = 0;
        long dequeueTime = 0;

        public FrameQueueEntry(
                RBPFrame frame, byte typesBitMask, byte desiredSinkType, float emissivity, boolean isSpanLocked,
                float msxDistance, int msxWidth, int msxHeight
        ) {
            this.frame = frame; this.typesBitMask = typesBitMask; this.desiredSinkType = desiredSinkType; this.emissivity = emissivity;
            this.msxDistance = msxDistance;
            this.msxWidth = msxWidth;
            this.msxHeight = msxHeight;
            this.isSpanLocked = isSpanLocked;
            createdTime = System.nanoTime();
        }
    }
    Queue<FrameQueueEntry> frameQueue = new ConcurrentLinkedQueue<>();
    private double meanTime = 200;
    /**
     * Callback that receives the processed images.
     */
    public interface Delegate {
        /**
         * Called with each processed image.
         */
        void onFrameProcessed(RenderedImage renderedImage);
    }

    public enum QueuingOption {
        SERIAL, SKIP_FRAME, CLEAR_QUEUED
    }

    /**
     * Written by setImageTypes and setGLOutputMode and read without this instance's lock by
     * queueFrame and the worker, hence volatile.
     */
    volatile byte typesBitMask;
    volatile byte desiredSinkType;

    public FrameProcessor(Context context, Delegate renderer, Set<RenderedImage.ImageType> outputModes) throws IllegalArgumentException {
        this(context, renderer, outputModes, false);
    }

    /**
     * A null outputModes falls back to BlendedMSXRGBA8888Image alone.
     */
    public FrameProcessor(Context context, Delegate renderer, Set<RenderedImage.ImageType> outputModes, boolean isConfiguredToBeAGLSurfaceRenderer) throws IllegalArgumentException {
        this(context, isConfiguredToBeAGLSurfaceRenderer);
        setImageTypes(outputModes != null ? outputModes : EnumSet.of(RenderedImage.ImageType.BlendedMSXRGBA8888Image));
        renderDelegate = renderer;
    }

    /**
     * ORs each type's getValue into one byte mask; for example, if two types had values 1 and 4
     * the mask would be 5. The set is stored as given, so getImageTypes returns a read-only view
     * of the caller's own set, while the mask reflects only the contents at this call.
     */
    public void setImageTypes(Set<RenderedImage.ImageType> modes) {
        synchronized (this) {
            byte typesBitMask = 0;
            for (RenderedImage.ImageType mode : modes) {
                typesBitMask |= mode.getValue();
            }
            this.typesBitMask = typesBitMask;
            this.imageTypes = modes;
        }
    }

    public synchronized Set<RenderedImage.ImageType> getImageTypes() {
        return Collections.unmodifiableSet(this.imageTypes);
    }

    /**
     * Copies the palette's raw resource into the cache directory as the file name plus .pal on
     * first use and returns the cached path afterwards, so a file already in the cache is never
     * refreshed from the resource. Read or write failures propagate as IOException.
     */
    String getPalettePath(RenderedImage.Palette palette) throws IOException {
        String paletteFileName = palette.getFileName();
        int paletteResourceId = cachedContext.getResources().getIdentifier(palette.getFileName(), "raw", cachedContext.getPackageName());
        InputStream reader = cachedContext.getResources().openRawResource(paletteResourceId);

        String paletteFilePath = cachedContext.getCacheDir() + "/" + paletteFileName + ".pal";
        File f = new File(paletteFilePath);
        if(f.exists()) {
            return paletteFilePath;
        }

        Log.d("SIP", "saving palette: " + paletteFilePath);
        try {
            FileOutputStream writer = new FileOutputStream(paletteFilePath);
            try {
                BufferedOutputStream buffWriter = new BufferedOutputStream(writer);
                byte[] buffer = new byte[4096];
                int count;
                try {
                    while ((count = reader.read(buffer)) != -1) {
                        buffWriter.write(buffer, 0, count);
                    }
                    buffWriter.flush();
                } finally {
                    buffWriter.close();
                }
            } finally {
                reader.close();
            }
        } catch (IOException e){
            throw e;
        }
        return paletteFilePath;
    }

    public synchronized com.zentetor.flironesdk.RenderedImage.ImageType getGLOutputMode() {
        return com.zentetor.flironesdk.RenderedImage.ImageType.get(desiredSinkType);
    }

    /**
     * Only the three RGBA8888 types can serve as the GL sink; any other type throws
     * IllegalArgumentException and leaves desiredSinkType unchanged.
     */
    public synchronized void setGLOutputMode(com.zentetor.flironesdk.RenderedImage.ImageType imageType) {
        switch (imageType) {
            case ThermalRGBA8888Image:
            case VisibleAlignedRGBA8888Image:
            case BlendedMSXRGBA8888Image:
                desiredSinkType = imageType.getValue();
                break;
            default:
                throw new IllegalArgumentException("Unsupported image type");
        }
    }

    /**
     * framePalette is updated even when resolving the file fails; in that case false is returned
     * and activePalettePath keeps the previous palette's path.
     */
    public synchronized boolean setImagePalette(RenderedImage.Palette palette) {
        this.framePalette = palette;
        String palettePath = null;
        try {
            palettePath = this.getPalettePath(this.framePalette);
        } catch (IOException e) {
            return false;
        }
        if (palettePath == null)
            return false;
        this.activePalettePath = palettePath;
        this.activePaletteOrdinal = palette.ordinal();
        return true;
    }

    public com.zentetor.flironesdk.RenderedImage.Palette getImagePalette() {
        return framePalette;
    }

    public void setEmissivity(float emissivity) {
        this.emissivity = emissivity;
    }

    public float getEmissivity() {
        return emissivity;
    }

    /**
     * Stored as float and widened to double by getMSXDistance; queueFrame narrows it back to float
     * for each entry.
     */
    public void setMSXDistance(float distance) { msxDistance = distance; }
    public double getMSXDistance() {return msxDistance; }
    private boolean vividIR = true;


    private boolean calibrationOverride = false;
    float msxDistance = 1.0f;
    public void setPaletteLocked(boolean isLocked) {
        isSpanLocked = isLocked;
    }

    public boolean isPaletteLocked() {
        return isSpanLocked;
    }

    /**
     * Static broadcast over every live instance; each flag change affects only frames queued after
     * it, since queued entries carry their own copy.
     */
    @Deprecated public static void lockPalettes() {
        for(FrameProcessor processor : all()) {
            processor.setPaletteLocked(true);
        }
    }
    @Deprecated public static void unlockPalettes() {
        for(FrameProcessor processor : all()) {
            processor.setPaletteLocked(false);
        }
    }
    /**
     * Always throws, as the contract annotation declares.
     */
    @Deprecated @Contract(" -> fail") public static boolean palettesLocked() {
        throw new RuntimeException("Deprecation error: use the instance method isPaletteLocked");
    }


    public synchronized void processFrame(Frame frame) {
        processFrame(frame, QueuingOption.SERIAL);
    }

    /**
     * RBPFrame work is queued and the queueFrame count is returned. A LoadedFrame is rendered
     * synchronously on the calling thread, each image goes straight to the delegate rather than
     * through the main looper, and 0 is returned. Both paths hold this instance's lock, so they
     * are serialised with the synchronized setters.
     */
    public synchronized int processFrame(Frame frame, QueuingOption option) {
        if (frame instanceof RBPFrame) {
            return queueFrame((RBPFrame) frame, option);
        } else if (frame instanceof LoadedFrame) {
            Map<RenderedImage.ImageType, RenderedImage> renderedImages = getProcessedFrames((LoadedFrame)frame);
            for(RenderedImage image : renderedImages.values()) {
                renderDelegate.onFrameProcessed(image);
            }
        } else {
            throw new IllegalArgumentException("Unknown frame type");
        }
        return 0;
    }

    /**
     * Queues a filter reset on each instance's own worker or GL thread instead of calling native
     * code from the caller's thread.
     */
    private static void resetFilters() {
        for(final FrameProcessor processor : all()) {
            processor.queueRunnable(new java.lang.Runnable() {
                @Override
                public void run() {
                    processor.nativeResetFilters();
                }
            });
        }
    }

    /**
     * Runs on the worker or GL thread. The logged times divide nanoseconds by one billion, so
     * 250,000,000 ns prints as 0.250s; the second figure is measured from createdTime and so
     * includes the time spent waiting in the queue.
     */
    private void processFrame(FrameQueueEntry entry) {
        entry.dequeueTime = System.nanoTime();
        RenderedImage images[] =
                getProcessedFrames(
                        entry.frame,
                        entry.typesBitMask, entry.desiredSinkType,
                        entry.emissivity, entry.isSpanLocked,
                        entry.msxDistance,
                        entry.msxWidth, entry.msxHeight);
        // ∆t
        Log.w("TIME",
                String.format("time in queue: %.3fs time to process: %.3fs",
                        (entry.dequeueTime - entry.createdTime)/1000.0/1000.0/1000.0,
                        (System.nanoTime() - entry.createdTime)/1000.0/1000.0/1000.0
                )
        );
        // If any image is null, no image from this frame is delivered.
        for (RenderedImage image: images) {
            if (image == null) {
                Log.e("PF", "null image received");
                return;
            }
        }
        for (final RenderedImage image: images) {
            // Each image is posted separately to the main looper, so the delegate runs on the main
            // thread and receives the images one at a time in array order.
            Handler handler = new Handler(cachedContext.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    renderDelegate.onFrameProcessed(image);
                }
            });
        }
    }

    private void setMSXOutputSize(int width, int height) {
        msxWidth = width;
        msxHeight = height;
    }

    /**
     * Dispatches on the runtime frame type; RBPFrame goes through the worker queue and blocks,
     * while LoadedFrame renders directly on the calling thread.
     */
    public Map<RenderedImage.ImageType, RenderedImage> getProcessedFrames(Frame frame) {
        if (frame instanceof RBPFrame) {
            return getProcessedFrames((RBPFrame)frame);
        } else if (frame instanceof LoadedFrame) {
            return getProcessedFrames((LoadedFrame)frame);
        } else {
            throw new IllegalArgumentException("Invalid Frame type");
        }
    }

    final native RenderedImage[] getProcessedFrames(Frame frame, byte outputModes, byte glSinkMode, float emissivity, boolean isLocked, float msxDistance, int msxWidth, int msxHeight);
    final native void save(RBPFrame frame, String saveTo, int saveMode, float emissivity, boolean isLocked, double msxDistance);
    
    
    /**
     * Blocks the caller until the queued save has run, using a one-element array as both flag and
     * monitor; the loop keeps waiting after wake-ups that arrive before the flag is set. Calling
     * this from the worker thread, or from the GL thread in renderer mode, would wait on work that
     * only that same thread can run.
     */
    void save(final File outputPath, final RBPFrame frame) {
        Log.d("FrameProcessor_save", "queueing");
        final boolean[] lockSave = {false};
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d("FrameProcessor_save", "saving");
                // Sink priority is Blended, then Thermal, then Visible; if none of these is among
                // the image types, Blended is used anyway.
                RenderedImage.ImageType sinkType = RenderedImage.ImageType.BlendedMSXRGBA8888Image;
                if (getImageTypes().contains(RenderedImage.ImageType.BlendedMSXRGBA8888Image))
                    sinkType = RenderedImage.ImageType.BlendedMSXRGBA8888Image;
                else if (getImageTypes().contains(RenderedImage.ImageType.ThermalRGBA8888Image))
                    sinkType = RenderedImage.ImageType.ThermalRGBA8888Image;
                else if (getImageTypes().contains(RenderedImage.ImageType.VisibleAlignedRGBA8888Image))
                    sinkType = RenderedImage.ImageType.VisibleAlignedRGBA8888Image;
                // Emissivity, lock and MSX distance are read when the runnable runs, not when save
                // was called.
                save(frame, outputPath.getAbsolutePath(), sinkType.getValue(), getEmissivity(), isPaletteLocked(), getMSXDistance());
                synchronized (lockSave) {
                    lockSave[0] = true;
                    lockSave.notify();
                }
            }
        });
        synchronized (lockSave) {
            while (!lockSave[0]) {
                try {
                    lockSave.wait();
                } catch (InterruptedException e) {e.printStackTrace();}
            }
        }
    }
    /**
     * Renders on the calling thread through the frame's own flirImage. Each RGBA type set in the
     * mask is rendered after switching the fusion mode to its COLORIZATION_TYPE ordinal, in
     * ImageType order because imageTypeMap is an EnumMap. The two raw thermal types are fetched
     * directly without a fusion mode.
     */
    private Map<RenderedImage.ImageType, RenderedImage> getProcessedFrames(final LoadedFrame loadedFrame) {
        final Map<RenderedImage.ImageType, RenderedImage> map = new EnumMap<>(RenderedImage.ImageType.class);
        Log.d("gPF", String.format("0x%x", this.typesBitMask));

        loadedFrame.flirImage.setPalette(this.activePalettePath);
        for(Map.Entry<RenderedImage.ImageType, COLORIZATION_TYPE> entry : imageTypeMap.entrySet()) {
            if(0 != (entry.getKey().getValue() & this.typesBitMask)) {
                Log.d("getProcessedFrames", entry.getKey() + ": " + entry.getValue());
                loadedFrame.flirImage.setFusionMode(entry.getValue().ordinal());
                map.put(entry.getKey(), loadedFrame.flirImage.render(loadedFrame, entry.getKey()));
            }
        }
        //These two ImageTypes are not RGBA8888 and thus are not part of imageTypeMap
        if( 0 != (RenderedImage.ImageType.ThermalLinearFlux14BitImage.getValue() & this.typesBitMask) ) {
            map.put(RenderedImage.ImageType.ThermalLinearFlux14BitImage, loadedFrame.flirImage.getThermalLinearFlux14BitImage(loadedFrame));
        }
        if( 0 != (RenderedImage.ImageType.ThermalRadiometricKelvinImage.getValue() & this.typesBitMask) ) {
            map.put(RenderedImage.ImageType.ThermalRadiometricKelvinImage, loadedFrame.flirImage.getThermalRadiometricKelvinImage(loadedFrame));
        }
        return map;
    }
    /**
     * Synchronous variant for RBPFrame: the native call runs on the worker or GL thread with the
     * instance's current settings rather than a snapshot, and the caller waits on map until the
     * flag is set. An interrupt is logged and waiting resumes, so the method returns only after
     * the native call has finished.
     */
    private Map<RenderedImage.ImageType, RenderedImage> getProcessedFrames(final RBPFrame frame) {
        final EnumMap<RenderedImage.ImageType, RenderedImage> map = new EnumMap<>(RenderedImage.ImageType.class);
        final boolean[] lockGPF1 = {false};
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                for (RenderedImage image : getProcessedFrames(
                        frame, typesBitMask, desiredSinkType,
                        emissivity, isPaletteLocked(), msxDistance, msxWidth, msxHeight)
                        )
                    map.put(image.imageType(), image);
                synchronized (map) {
                    lockGPF1[0] = true;
                    map.notify();
                }
            }

        });
        synchronized (map) {
            while (!lockGPF1[0]) {
                try {
                    map.wait();
                } catch (InterruptedException e) {
                    Log.d("getProcessedFrames", "was interrupted");
                }
            }
        }
        return map;
    }

    /**
     * Runs on the finalizer thread, so native teardown is queued to the thread that owns the
     * pipeline instead of being called here; clearing keepThreadRunning lets the worker's loop
     * condition fail once both queues are empty.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        processors.remove(this);
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                nativeFinalize();
            }
        });
        keepThreadRunning = false;
    }

    /**
     * Every Renderer callback starts here, so attaching an instance built without renderer mode to
     * a GLSurfaceView fails on the GL thread with NotAGLRendererException.
     */
    private void confirmGLMode() {
        if (!isConfiguredToBeAGLSurfaceRenderer) {
            throw new NotAGLRendererException();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        confirmGLMode();
        Log.w("onSurfaceCreated", "called java");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        confirmGLMode();
        Log.w("onSurfaceChanged", "called java");
    }

    /**
     * Acts as the worker loop body in renderer mode: it drains all pending runnables, then takes
     * at most one frame per draw call, so queued work only moves forward when the GL thread draws.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        confirmGLMode();
        Log.w("onDrawFrame", "called");
        Runnable runnable;
        while ((runnable = runnableQueue.poll()) != null) {
            Log.d("onDrawFrame", "runnableQueue");
            runnable.run();
        }
        FrameQueueEntry frame;
        if ((frame = frameQueue.poll()) != null) {
            processFrame(frame);
        }
        Log.w("odf", "finishing onDrawFrame with "+frameQueue.size()+" elements left in queue");
    }
}
