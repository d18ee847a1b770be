package com.calratro.iot.user.activity.index.deviceinspect;

import android.graphics.Bitmap;
import android.util.Log;

import thermal.ThermalSource;

/**
 * Frame loop of {@link InfraredPatrolActivity}, run on its own thread right after the thermal
 * camera is opened. While the screen is running it pulls a frame from the camera, turns the raw
 * 384x288 sensor values into a grey image (coldest black, hottest white, stretched between the
 * frame's own minimum and maximum), turns it upright to the screen's 288x384 portrait frame,
 * hands it to the GL renderer and asks the screen (message 1, MSG_UPDATE_LAYOUT) to fit the view
 * and draw. It stops when the screen clears {@code running} in onDestroy.
 */
class InfraredFrameReader implements Runnable {

    private static final String TAG = "InfraredFrameReader";
    /** InfraredPatrolActivity.MSG_UPDATE_LAYOUT (private there). */
    private static final int MSG_UPDATE_LAYOUT = 1;
    /** About 15 frames a second at most. */
    private static final long FRAME_INTERVAL_MS = 66L;

    final InfraredPatrolActivity activity;

    InfraredFrameReader(InfraredPatrolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked once per pass, so the loop ends within one frame interval of running being
        // cleared or the thread being interrupted.
        while (activity.running && !Thread.currentThread().isInterrupted()) {
            // Read afresh each pass: a camera that is not open yet, or is gone, just skips the
            // frame.
            ThermalSource source = activity.socketClient;
            Bitmap bitmap = null;
            if (source != null) {
                try {
                    // readFrame decodes the next frame (it returns null in every case, so the raw
                    // pixels are read after it instead of its result).
                    source.readFrame();
                    short[] pixels = source.getFrameData();
                    bitmap = toBitmap(pixels, source.getWidth(), source.getHeight());
                } catch (RuntimeException e) {
                    // No frame decoded yet (or the camera went away): try again later.
                    bitmap = null;
                }
            }
            // A frame is dropped, not queued, while the renderer does not exist yet.
            if (bitmap != null && activity.renderer != null) {
                activity.renderer.setFrame(bitmap);
                activity.handler.sendEmptyMessage(MSG_UPDATE_LAYOUT);
            }
            try {
                // The sleep runs even when no frame came, so a missing camera does not spin the
                // CPU.
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                Log.d(TAG, "frame reader interrupted");
                return;
            }
        }
    }

    /**
     * Grey image of a landscape sensor frame ({@code width} x {@code height} values, row order),
     * rotated 90 degrees clockwise so it comes out {@code height} wide and {@code width} tall.
     * Null when the pixels do not fill the frame.
     */
    static Bitmap toBitmap(short[] pixels, int width, int height) {
        int[] colors = toPortraitGrey(pixels, width, height);
        if (colors == null) {
            return null;
        }
        // Width and height swap here because the image is rotated.
        return Bitmap.createBitmap(colors, height, width, Bitmap.Config.ARGB_8888);
    }

    /**
     * The ARGB colours of {@link #toBitmap}: value v maps to grey 255*(v-min)/(max-min) (all
     * black for a flat frame); source pixel (x, y) lands at column height-1-y, row x.
     */
    static int[] toPortraitGrey(short[] pixels, int width, int height) {
        // A short or missing buffer yields null rather than an index error.
        if (pixels == null || width <= 0 || height <= 0 || pixels.length < width * height) {
            return null;
        }
        int count = width * height;
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            // Sensor values are read as unsigned 16 bits, 0..65535.
            int v = pixels[i] & 0xFFFF;
            if (v < min) min = v;
            if (v > max) max = v;
        }
        int range = max - min;
        int[] out = new int[count];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = pixels[y * width + x] & 0xFFFF;
                // For example min 1000, max 3000, v 2000 gives 1000*255/2000 = 127. The product is
                // at most 65535*255, which fits in an int.
                int grey = range == 0 ? 0 : (v - min) * 255 / range;
                // With 384x288 input, source (0,0) lands at column 287, row 0: the top-left ends
                // up at the top-right.
                int outCol = height - 1 - y;
                int outRow = x;
                out[outRow * height + outCol] = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
            }
        }
        return out;
    }
}
