package com.zentetor.flironesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * An image from a {@link Device} or
 * {@link com.zentetor.flironesdk.simulation.Simulation} that can be saved to a file or shown
 * as a {@link Bitmap}.
 */
public class RenderedImage {
    final private int width;
    final private int height;
    final private Palette palette;
    byte[] pixelData;
    private float emissivity = 0;
    private ImageType imageType;
    private Frame rawFrame;

    public Frame getFrame() { return rawFrame; }

    /**
     * The image type of this image.
     *
     * @return The {@link com.zentetor.flironesdk.RenderedImage.ImageType}
     */
    public ImageType imageType() { return imageType; }

    /**
     * The palette used to generate this image.
     *
     * @return The {@link com.zentetor.flironesdk.RenderedImage.Palette}
     */
    public Palette palette() { return palette; }

    /**
     * @return The emissivity this thermal image was rendered with.
     */
    public float emissivity() { return emissivity; }

    private RenderedImage() {
        width = 0;
        height = 0;
        palette = null;
    }

    /**
     *
     * @param width width in pixels
     * @param height height in pixels
     * @param pixelData Buffer with the pixel data
     * @param paletteId Palette ID
     */
    RenderedImage(int width, int height, byte[] pixelData, ImageType imageType,
                  float emissivity, int paletteId, Frame rawFrame) {
        this.width = width;
        this.height = height;
        this.pixelData = pixelData;
        this.imageType = imageType;
        this.emissivity = emissivity;
        // Ids outside the Palette enum give a null palette rather than an exception.
        if (paletteId < 0 || paletteId >= RenderedImage.Palette.values().length) {
            palette = null;
        } else {
            palette = RenderedImage.Palette.values()[paletteId];
        }
        this.rawFrame = rawFrame;
    }

    /**
     * Width in pixels of the RenderedImage
     *
     * @return width in pixels
     */
    public int width() {
        return width;
    }

    /**
     * Height in pixels of the RenderedImage
     *
     * @return height in pixels
     */
    public int height() {
        return height;
    }

    /**
     * Raw pixel data of the RenderedImage
     *
     * @return the pixel data
     */
    public byte[] pixelData() {
        return pixelData;
    }

    /**
     * Actual thermal pixel values.
     * Only applicable for {@link com.zentetor.flironesdk.RenderedImage.ImageType} of
     * {@link com.zentetor.flironesdk.RenderedImage.ImageType#ThermalLinearFlux14BitImage} and
     * {@link com.zentetor.flironesdk.RenderedImage.ImageType#ThermalRadiometricKelvinImage}.
     *
     * @return a short[] containing the pixel data
     *         Data is aligned in little endian (LSB first)
     */
    public short[] thermalPixelData() {
        // Two bytes per pixel; an odd trailing byte is dropped.
        short[] pixelData = new short[this.pixelData.length / 2];
        ByteBuffer.wrap(this.pixelData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pixelData);
        return pixelData;
    }

    /**
     * Actual thermal pixel values.
     *
     * @return an int[] containing the unsigned pixel values.
     */
    public int[] thermalPixelValues() {
        short[] rawPixels = thermalPixelData();
        int[] thermalValues = new int[rawPixels.length];
        for (int i = thermalValues.length -1; i >= 0; i--) {
           // The mask reads the signed short as unsigned, e.g. -1 becomes 65535.
           thermalValues[i] = rawPixels[i] & 0xFFFF;
        }
        return thermalValues;
    }

    /**
     * Copies pixelData to existing Bitmap.
     *
     * @param bitmap The Bitmap to copy the pixel data into.
     * @throws IllegalArgumentException if Bitmap does not have same dimensions
     */
    public void copyToBitmap(Bitmap bitmap)
            throws IllegalArgumentException {
        if (bitmap.getWidth() != width) {
            // The bitmap may be shrunk to fit, but only on KitKat or later; a bitmap that is too
            // small always fails.
            if (width < bitmap.getWidth() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bitmap.setWidth(width);
            } else {
                throw new IllegalArgumentException("Bitmap not of correct size");
            }
        }
        if (bitmap.getHeight() != height) {
            if (height < bitmap.getHeight() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bitmap.setHeight(height);
            } else {
                throw new IllegalArgumentException("Bitmap not of correct size");
            }
        }
        // Colorized and aligned visible data is already RGBA, so it is copied byte for byte.
        if (imageType == ImageType.VisibleAlignedRGBA8888Image ||
                imageType.isColorized()) {
            ByteBuffer pixels = ByteBuffer.wrap(pixelData);
            bitmap.copyPixelsFromBuffer(pixels);
        } else if (imageType == ImageType.VisibleUnalignedYUV888Image ||
                imageType == ImageType.VisualYCbCr888Image) {
            int[] rgbPixels = convertYuvToRgb();
            bitmap.setPixels(rgbPixels, 0, width, 0, 0, width, height);
        } else {
            ByteBuffer pixels = ByteBuffer.wrap(convertThermalToRgba());
            bitmap.copyPixelsFromBuffer(pixels);
        }

    }

    private byte[] convertThermalToRgba() {
        int[] thermalPixels = thermalPixelValues();
        byte[] rgbPixels = new byte[width*height*4];
        // Linear flux data is scaled to the frame's min/max range
        if (imageType() == ImageType.ThermalLinearFlux14BitImage)
        {
            int min = 0xFFFF;
            int max = 0;
            for (int pixel : thermalPixels) {
                min = Math.min(min, pixel);
                max = Math.max(max, pixel);
            }
            // At least 1 avoids division by zero on a flat frame where min equals max.
            int diff = Math.max(1, max - min);
            for (int i = 0; i < thermalPixels.length; i++) {
                int index = i*4;
                // For example, with min 1000 and max 2000, a pixel at 1500 maps to 127.
                int rgbGray = (255 * (thermalPixels[i] - min)) / diff;
                rgbPixels[index+3] = (byte) 0xFF;
                rgbPixels[index+2] = rgbPixels[index+1] = rgbPixels[index] = (byte)rgbGray;
            }
        }
        else
        {
            for (int i = 0; i < thermalPixels.length; i++) {
                int index = i*4;
                // The full unsigned 16-bit range maps onto gray 0 to 255.
                int rgbGray = (255 * (thermalPixels[i])) / 0xFFFF;
                rgbPixels[index+3] = (byte) 0xFF;
                rgbPixels[index+2] = rgbPixels[index+1] = rgbPixels[index] = (byte)rgbGray;
            }
        }
        return rgbPixels;
    }

    static ExecutorService executorService;

    private int[] convertYuvToRgb() {
        final int[] rgbPixels = new int[width*height];
        final int processors = Runtime.getRuntime().availableProcessors();
        if (executorService == null) {
            // Created lazily and sized once from the first caller's processor count; it is never
            // shut down.
            executorService = Executors.newFixedThreadPool(processors);
        }
        List<Future> futures = new ArrayList<Future>(processors);
        // Integer division drops any remainder, so up to processors-1 trailing pixels are never
        // converted and stay 0.
        final int subSize = rgbPixels.length / processors;
        for (int i = 0; i < processors; i++) {
            final int start = i * subSize;
            final int end = start + subSize;
            futures.add(executorService.submit(new Runnable() {
                @Override
                public void run() {
                    for (int j = start; j < end; j++) {
                        // Three bytes per pixel in Y, U, V order.
                        int index = j * 3;
                        // YUV to RGB with fixed-point coefficients scaled by 1000
                        int y = pixelData[index] & 0xFF;
                        int u = (pixelData[index + 1] & 0xFF) - 128;
                        int v = (pixelData[index + 2] & 0xFF) - 128;
                        int scaledY = 1164 * y;
                        int b = Math.max(0, Math.min(255, (scaledY + 2018 * u) / 1000));
                        int g = Math.max(0, Math.min(255, (scaledY - 813 * v - 391 * u) / 1000));
                        int r = Math.max(0, Math.min(255, (scaledY + 1596 * v) / 1000));
                        rgbPixels[j] = Color.rgb(r, g, b);

                    }
                }
            }));
        }
        // Waits for every slice before the array is returned; a failed slice is only printed.
        for (Future future : futures) {
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return rgbPixels;
    }

    /**
     * Get a {@link Bitmap} of this image to display on screen. For thermal images, this will use a
     * standard color map to color the image. If you want to further color the image, please use
     * {@link #copyToBitmap} with a {@link Bitmap.Config#ARGB_8888} {@link Bitmap}
     * of this {@link RenderedImage}'s dimensions.
     *
     * @return a new {@link Bitmap} containing this images pixels
     */

    public Bitmap getBitmap() {
        Bitmap bm;
        if (imageType == ImageType.VisualJPEGImage) {
            // Decoding gives null for bytes that are not a valid image, and the next lines would
            // then fail.
            Bitmap tmpBm = BitmapFactory.decodeByteArray(pixelData,0,pixelData.length);
            Matrix matrix = new Matrix();
            // The decoded JPEG is turned 90 degrees before it is returned.
            matrix.postRotate(90);

            bm = Bitmap.createBitmap(tmpBm, 0, 0, tmpBm.getWidth(), tmpBm.getHeight(), matrix, true);
        } else if (imageType == ImageType.VisibleAlignedRGBA8888Image ||
                imageType.isColorized()) {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ByteBuffer pixels = ByteBuffer.wrap(pixelData);
            bm.copyPixelsFromBuffer(pixels);
        } else if (imageType == ImageType.VisibleUnalignedYUV888Image ||
                imageType == ImageType.VisualYCbCr888Image) {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] rgbPixels = convertYuvToRgb();
            bm.setPixels(rgbPixels, 0, width, 0, 0, width, height);
        } else {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ByteBuffer pixels = ByteBuffer.wrap(convertThermalToRgba());
            bm.copyPixelsFromBuffer(pixels);
        }
        return bm;
    }

    /**
     * Creates an image from the raw image type value.
     */
    private RenderedImage(int width, int height, byte[] pixelData, byte imageTypeValue,
                          float emissivity, int paletteId, Frame rawFrame) {
        this(width, height, pixelData, ImageType.get(imageTypeValue), emissivity, paletteId, rawFrame);
    }

    /**
     * Represents the various types of images that can be held by a
     * {@link RenderedImage}
     *
     * @see RenderedImage#imageType()
     */
    public enum ImageType
    {
        /**
         * Single channel bitmap containing linear 14 bit thermal data.
         */
        ThermalLinearFlux14BitImage((byte) 1),

        /**
         * 32-bit RGBA bitmap containing thermal data colorized with the currently active palette
         * colors.
         */
        ThermalRGBA8888Image((byte) 2),

        /**
         * Blended Multi-Spectral Extraction.
         * Affected by the currently active palette.
         */
        BlendedMSXRGBA8888Image((byte) 4),

        /**
         * 32-bit RGBA bitmap containing aligned visible data.
         */
        VisibleAlignedRGBA8888Image((byte) 0x10),

        /**
         * Bitmap containing radiometric Kelvin temperatures.
         */
        ThermalRadiometricKelvinImage((byte) 0x20),

        /**
         * Raw YUV 4:4:4 image, 24 bits per pixel, represents visible data.
         */
        VisibleUnalignedYUV888Image((byte) 0x40),

        /**
         * JPEG representation of the full visible channel.
         */
        @Deprecated
        VisualJPEGImage((byte) 0x08),

        /**
         * Packed YCbCr 4:4:4 image for the full visible channel.
         */
        @Deprecated
        VisualYCbCr888Image((byte) 0x90);

        private final byte value;
        /**
         * Keys are the byte codes, so ImageType.get returns null for unknown codes.
         */
        private static final SparseArray<ImageType> lookup = new SparseArray<ImageType>(6);

        static {
            // Fill map
            for (ImageType type : EnumSet.allOf(ImageType.class)) {
                lookup.put(type.getValue(), type);
            }
        }

        static ImageType get(byte value) {
            ImageType type = lookup.get(value);
            if (type == null) {
                Log.w("g", "looking up unknown: " + value);
            }
            return type;
        }

        ImageType(byte value) {
            this.value = value;
        }

        byte getValue() {
            return value;
        }


        /**
         * Returns true if the ImageType is colorized in some way by the given Palette
         *
         * @return True if the ImageType is colorized in some way by the given Palette
         */
        public boolean isColorized() {
            // ThermalRGBA8888Image is listed twice, so only two types count as colorized.
            return EnumSet.of(ThermalRGBA8888Image, ThermalRGBA8888Image, BlendedMSXRGBA8888Image).contains(this);
        }

    }

    public enum Palette
    {
        /**
         * The first string is the palette file name and the second is the lookup key that
         * Palette.get uses for native palette names.
         */
        Iron("iron", "iron"),
        Gray("bw", "bw"),
        Rainbow("rainbow", "rainbow"),
        Contrast("rainhc", "Rainbow HC"),
        Arctic("arctic", "Arctic"),
        Lava("lava", "lava"),
        Wheel("colorwheel6", "colorwheel6"),
        Coldest("coldest", "Gray"),
        Hottest("hottest", "hottest")
        ;

        private String fileName;
        private String name;

        private static final Map<String, Palette> lookup = new HashMap<String, Palette>(Palette.values().length);

        static {
            // Fill map
            for (Palette type : EnumSet.allOf(Palette.class)) {
                // Keys are display names, not file names, so "Gray" finds Coldest, not Gray.
                lookup.put(type.name, type);
            }
        }

        static Palette get(String name) {
            Palette type = lookup.get(name);
            if (type == null) {
                Log.w("g", "looking up unknown: " + name);
            }

            return type;
        }

        Palette(String fileName, String name) {
            this.fileName = fileName;
            this.name = name;
        }

        protected String getFileName() {
            return fileName;
        }

    }

}
