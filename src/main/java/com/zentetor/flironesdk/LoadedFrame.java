package com.zentetor.flironesdk;

import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image loaded from the filesystem.
 * Allows changing of {@link com.zentetor.flironesdk.RenderedImage.Palette} and
 * {@link com.zentetor.flironesdk.RenderedImage.ImageType}, rotation, etc.
 */
public class LoadedFrame extends Frame {
    /**
     * CNV, MSX and any unknown fusion mode all report as blended MSX, so this never returns null
     * for an unexpected native value.
     */
    private RenderedImage.ImageType toRenderedImage(int index) {
        switch (index) {
            case FlirImage.FUSION_MODE_THERMAL: return RenderedImage.ImageType.ThermalRGBA8888Image;
            case FlirImage.FUSION_MODE_DC: return RenderedImage.ImageType.VisibleAlignedRGBA8888Image;
            case FlirImage.FUSION_MODE_CNV:
            case FlirImage.FUSION_MODE_MSX:
            default: return RenderedImage.ImageType.BlendedMSXRGBA8888Image;
        }
    }

    /**
     * Maps an image type to the fusion mode of the native library.
     */
    final int toSpartacusImageType(RenderedImage.ImageType type) {
        // Every type other than thermal and visible-aligned maps to MSX, so a round trip through
        // toRenderedImage can turn, for example, a Kelvin type into BlendedMSXRGBA8888Image.
        switch (type) {
            case ThermalRGBA8888Image: return FlirImage.FUSION_MODE_THERMAL;
            case VisibleAlignedRGBA8888Image: return FlirImage.FUSION_MODE_DC;
            default: return FlirImage.FUSION_MODE_MSX;
        }
    }

    final FlirImage flirImage;

    /**
     * Get the active image type to preview the file.
     *
     * @return The {@link com.zentetor.flironesdk.RenderedImage.ImageType} that will preview the active.
     */
    public RenderedImage.ImageType getPreviewImageType() {
        // The native call runs on the shared single-thread executor so it is serialized with every
        // other FlirImage native call.
        try {
            return toRenderedImage(
                    FlirImage.executorService.submit(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            return flirImage.getFusionMode();
                        }
                    }).get()
            );
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only when the executor task fails or the wait is interrupted; callers must
        // handle null.
        return null;
    }

    /**
     * Get the active preview palette.
     *
     * @return The {@link com.zentetor.flironesdk.RenderedImage.Palette} that will preview the file.
     */
    public RenderedImage.Palette getPreviewPalette() {
        // Like getPreviewImageType, the native call runs on the shared single-thread executor.
        try {
            return FlirImage.executorService.submit(new Callable<RenderedImage.Palette>() {
                @Override
                public RenderedImage.Palette call() throws Exception {
                    return flirImage.getPalette();
                }
            }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only when the executor task fails or the wait is interrupted.
        return null;
    }

    /**
     * Creates an instance by opening the given file.
     *
     * @param file The file to load.
     * @throws RuntimeException if file does not exist.
     */
    public LoadedFrame(File file) {
        // Checked up front so a missing path gives a clear message before the native library is
        // touched.
        if (!file.exists()) {
            throw new RuntimeException("File " + file.getAbsolutePath() + " does not exist.");
        }
        Log.d("LoadedFrame", "preparing to make FlirImage");
        // Can throw IllegalStateException when the file exists but is not an IR image.
        flirImage = new FlirImage(file.getPath());
        Log.d("LoadedFrame", "made FlirImage");
    }

    /**
     * Saves the frame to a file.
     * It is valid to call this method more than once.
     *
     * @param file      Frame is saved to this file path, must be a writable file path
     * @param processor A {@link FrameProcessor} to use for processing output.
     */
    @Override
    public void save(final File file, final FrameProcessor processor) {
        try {
            // The local copy is the one the anonymous task captures.
            final FlirImage flirImage = this.flirImage;
            FlirImage.executorService.submit(new Runnable() {
                @Override public void run() {
                    flirImage.setPalette(processor.activePalettePath);
                    RenderedImage.ImageType type = null;
                    Iterator<RenderedImage.ImageType> typeIterator = processor.getImageTypes().iterator();
                    // MSX wins whenever it is requested, and an empty set of types also falls back
                    // to MSX; otherwise only the first type the iterator yields is used, so the
                    // others are ignored.
                    if (processor.getImageTypes().contains(RenderedImage.ImageType.BlendedMSXRGBA8888Image) || processor.getImageTypes().size() == 0) {
                        type = RenderedImage.ImageType.BlendedMSXRGBA8888Image;
                        flirImage.setFusionMode(toSpartacusImageType(type));
                    } else {
                        type = typeIterator.next();
                        flirImage.setFusionMode(toSpartacusImageType(type));
                    }
                    // Runs inside the task so the palette, fusion mode and save happen in order
                    // with no other native call in between.
                    flirImage.save(file.getPath());
                }
            }).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            throw new RuntimeException("Failed to save frame to " + file.getAbsolutePath(), e.getCause());
        }
    }

    /**
     * Raw access to the Spartacus library
     */
    static final class FlirImage {
        /**
         * These constants must match the fusion mode numbers used by the native library.
         */
        public static final int FUSION_MODE_THERMAL = 0;
        public static final int FUSION_MODE_DC = 1;
        public static final int FUSION_MODE_MSX = 4;
        public static final int FUSION_MODE_CNV = 6;

        /**
         * A single thread serializes all tasks submitted here; it is shared by every FlirImage
         * instance.
         */
        static ExecutorService executorService = Executors.newSingleThreadExecutor();

        static {
            System.loadLibrary("systemimage");
        }

        private int mDisplayWidth;
        private int mDisplayHeight;

        private String mLoadedPath;
        private boolean mOverlayEnabled = true;
        private boolean mHasUnsavedChanges = false;

        long nativePointer = 0;

        /**
         * Create a {@link FlirImage} instance for the given filename.
         *
         * @param file the jpeg to open.
         * @throws IllegalStateException if `file` is not an IR jpeg.
         */
        public FlirImage(String file) throws IllegalStateException {
            // Rejects non-IR files before any native state is allocated.
            if (!isImageIR(file)) {
                throw new IllegalStateException("File is not thermal image: " + file);
            }

            load(file);
        }

        /**
         * Return true if the specified filename is a FLIR IR jpeg,
         * false if not.
         *
         * @param file file to check
         * @return whether the file is an IR image
         */
        public static synchronized native boolean isImageIR(String file);

        /**
         * @param path the jpeg to open
         */
        private void load(final String path) {
            // Stored before the native load, so getLoadedFile returns the path even if loading
            // fails.
            mLoadedPath = path;
            try {
                executorService.submit(new Runnable() {
                    @Override public void run() {
                        loadImage(path);
                    }
                }).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        protected native void loadImage(String file);

        public String getLoadedFile() {
            return mLoadedPath;
        }

        public String getLoadedFilename() {
            String filename;

            // Only the first character of the separator property is used, with "/" when the
            // property is unset.
            int index = mLoadedPath.lastIndexOf(System.getProperty("file.separator", "/").charAt(0));
            // A path with no separator is already a bare file name.
            if (index < 0) {
                filename = mLoadedPath;
            } else {
                filename = mLoadedPath.substring(index + 1, mLoadedPath.length());
            }

            return filename;
        }

        public boolean isImageIR() {
            boolean isIR = false;
            try {
                if (mLoadedPath != null) {
                    isIR = isImageIR(mLoadedPath);
                }
            } catch (Exception ex) {

            }

            return isIR;
        }

        public boolean hasUnsavedChanges() {
            return mHasUnsavedChanges;
        }

        public void setOverlayEnabled(boolean enabled) {
            mOverlayEnabled = enabled;
        }

        public native void setPalette(String paletteName);

        public native RenderedImage getThermalLinearFlux14BitImage(Frame frame, int palette);

        public native RenderedImage getThermalRadiometricKelvinImage(Frame frame, int palette);

        public native void setFusionMode(int fusionType);

        public native int getFusionMode();

        public native String getPaletteName();

        public native void setPanning(int left, int top);

        public native int getPanX();

        public native int getPanY();

        public native void save(String path);

        public native int getVisualWidth();

        public native int getVisualHeight();

        public native int getRawIRWidth();

        public native int getRawIRHeight();

        public native double getEmissivity();

        public native int getRenderedWidth();

        public native int getRenderedHeight();

        public native boolean isImageUnstable();

        public native String getCameraSerialNumber();

        protected native RenderedImage renderNative(Frame frame, int imageType, int palette);

        public RenderedImage render(final Frame frame, final RenderedImage.ImageType imageType) {
            try {
                return executorService.submit(new Callable<RenderedImage>() {
                    @Override
                    public RenderedImage call() throws Exception {
                        // The palette is read inside the task so it matches the native state at
                        // render time.
                        return renderNative(frame, imageType.getValue(), getPalette().ordinal());
                    }
                }).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Null means the render task failed or the wait was interrupted.
            return null;
        }

        /**
         * Returns color information for each pixel in the form of an array of byte values that form RGBA quartets which each describe the red, green,
         * blue, and alpha component of a pixel.
         *
         * @return An array of byte values representing RGBA values for each pixel
         */
        protected native byte[] nativeGetSpanColor();

        public RenderedImage getThermalLinearFlux14BitImage(Frame frame) {
            return getThermalLinearFlux14BitImage(frame, this.getPalette().ordinal());
        }

        public RenderedImage getThermalRadiometricKelvinImage(Frame frame) {
            return getThermalRadiometricKelvinImage(frame, this.getPalette().ordinal());
        }

        // Utility code for FlirImage

        public Date getImageCreationDate() {
            long creationTime = getImageCreationDateInfo();

            // A native value of zero means no creation date; seconds from the file's mtime are
            // used instead, e.g. 1500000999 ms becomes 1500000 s.
            if (creationTime == 0) { // Fall back to the file's modification time
                creationTime = (new File(mLoadedPath)).lastModified() / 1000;
            }

            // Both sources are in seconds, so they are scaled back to milliseconds for Date.
            return new Date(creationTime * 1000);
        }

        protected native int getImageCreationDateInfo();

        public RenderedImage.Palette getPalette() {
            RenderedImage.Palette p = RenderedImage.Palette.get(getPaletteName());
            // Default to Iron for palettes that are not known
            return p == null ? RenderedImage.Palette.Iron : p;
        }

        protected native void rotateImage(int degrees);

        public void rotate(int degrees) {
            // Accepts any multiple of 90, including negative values and zero, e.g. -270 or 360.
            if (degrees % 90 != 0) {
                throw new IllegalArgumentException("Can only rotate in 90 degree steps");
            }
            // Set before the native call, so a rotate that fails still counts as a change.
            mHasUnsavedChanges = true;
            rotateImage(degrees);
        }

        public Location getLocation() {
            Location loc = new Location("FLIR");
            try {
                ExifInterface ei = new ExifInterface(getLoadedFile());
                float[] latLong = new float[2];
                // The location keeps latitude and longitude at 0 when the EXIF data has no
                // coordinates.
                if (ei.getLatLong(latLong)) {
                    loc.setLatitude(latLong[0]);
                    loc.setLongitude(latLong[1]);
                }
            } catch (IOException ex) {
                System.err.println("Failed to load exif data, " + ex.getMessage());
            }
            return loc;
        }

        private int displayDpi;

        private static final Bitmap jCreateBitmap(int width, int height, int format) {
            // 8888 gives ARGB_8888; 565 and any other format give RGB_565.
            if (format == 8888) {
                return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else if (format == 565) {
                return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }

            return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }

        private boolean panningActive;
        private int originalPanX;
        private int originalPanY;

        public void movePanning(int which) {
            // The origin is captured on the first move only; later moves offset from that origin
            // rather than adding up.
            if (!panningActive) {
                panningActive = true;
                originalPanX = getPanX();
                originalPanY = getPanY();
            }

            // The axis is fixed by the larger original offset; a tie moves vertically.
            boolean isHorz = Math.abs(originalPanX) > Math.abs(originalPanY);
            int x = originalPanX;
            int y = originalPanY;
            if (isHorz) {
                x = x + which;
            } else {
                y = y + which;
            }

            setPanning(x, y);
            mHasUnsavedChanges = true;
        }

        public boolean isProfessional() {
            String serialNumber = this.getCameraSerialNumber();
            // Both rules must hold: a raw IR width of at least 480 and one of the two serial
            // prefixes.
            return (this.getRawIRWidth() >= 480 && (serialNumber.startsWith("F07") || serialNumber.startsWith("F09")));
        }

        public void close() {
            try {
                executorService.submit(new Runnable() {
                    @Override public void run() {
                        // Cleanup runs on the shared executor so it cannot overlap a native call
                        // still in progress on this image.
                        cleanupNative(nativePointer);
                    }
                }).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Cleared even if cleanup failed, so finalize will not try to release it again.
            nativePointer = 0;
        }

        final native void cleanupNative(long ptr);

        @Override
        public void finalize() throws Throwable {
            super.finalize();
            // Skips images that close has already released.
            if (nativePointer != 0) {
                close();
            }
        }
    }
}
