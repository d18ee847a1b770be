/*
 * Owns one Camera for a code scanner: openDriver opens the camera if needed and binds it to a
 * surface, startPreview begins frames, and closeDriver stops and releases it. getFramingRect
 * computes a centred square from the display size and caches it. getFramingRectInPreview scales
 * that square into preview pixels using the size read at open time. Both rects stay cached until
 * closeDriver clears them (openDriver also clears the preview one), and every public method takes
 * the instance lock.
 */
package com.calratro.iot.user.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera for scanning and knows the square on the screen in which codes are read
 * (framing rect), and where that square lies in the camera's preview picture.
 */
public class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * The camera opens only once; a later call reuses it, rebinds the surface, rereads the preview
     * size and drops the cached preview rect so it is recomputed from the new size.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) throw new IOException("no camera");
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = size == null ? null : new Point(size.width, size.height);
        framingRectInPreview = null;
    }

    public synchronized void startPreview() {
        if (camera != null) camera.startPreview();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        framingRect = null;
        framingRectInPreview = null;
    }

    private Point screenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The square in the middle of the screen, 5/8 of its narrower side, in screen pixels.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = screenSize();
            // Example: a 1080×1920 screen gives 1080 * 5 / 8 = 675, which is inside 240..1200, so
            // a 675 square at left 202, top 622.
            int size = Math.min(screen.x, screen.y) * 5 / 8;
            size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
            // On a screen narrower than 240 the floor above would exceed it; this keeps the square
            // on screen.
            size = Math.min(size, Math.min(screen.x, screen.y));
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The framing rect in preview picture pixels; the preview is landscape while the screen is
     * portrait, so x and y swap. Null until the camera is open.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewSize == null) return null;
            Point screen = screenSize();
            Rect rect = new Rect(frame);
            // Example: a 1280×720 preview on a 1080×1920 screen maps left 202 to 202 * 720 / 1080
            // = 134, and top 622 to 622 * 1280 / 1920 = 414.
            rect.left = rect.left * previewSize.y / screen.x;
            rect.right = rect.right * previewSize.y / screen.x;
            rect.top = rect.top * previewSize.x / screen.y;
            rect.bottom = rect.bottom * previewSize.x / screen.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
