/*
 * Draws the scanning overlay above a camera preview: a dimmed mask around the framing rectangle
 * from CameraManager, a white border, corner marks, a hint line, a moving laser bar or bitmap, and
 * dots for candidate points. Each normal onDraw advances the laser and schedules a delayed redraw
 * of the frame area, so the animation keeps running for as long as no result bitmap is set.
 * Callers feed points through addPossibleResultPoint. Each draw swaps the current list out, so
 * points are drawn once at full size, once more faded, and then dropped; both lists are locked
 * while read or changed. setResultBitmap freezes the view on a captured image until
 * recycleResultBitmap clears it and the animation resumes.
 */
package com.calratro.iot.user.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside
 * it, as well as the laser scanner animation and result points.
 */
final class ViewfinderView extends View {

    /**
     * Cap on pending candidate points; going past it trims the list down to the newest 10.
     */
    private static final int MAX_RESULT_POINTS = 20;
    /**
     * Radius in pixels of fresh point dots; older points are drawn at half this, and each side of
     * the redraw area is widened by it.
     */
    private static final int POINT_RADIUS = 6;
    private static final int LINE_WIDTH = 2;
    /**
     * Alpha of 160 out of 255, applied to the paint before drawing the result bitmap.
     */
    private static final int MASK_ALPHA = 0xA0;

    private CameraManager cameraManager;

    /**
     * Laser y position in view pixels; 0 means not yet placed, so the first update snaps it to
     * frame.top.
     */
    private int scannerLinePos;
    private int scanStep;
    /**
     * Milliseconds between animation frames, computed once from the first frame's height; 0 means
     * not computed yet.
     */
    private int animationDelay = 0;
    /**
     * In pixels. While it still equals the 2 dp default, a forward laser bitmap replaces it with
     * half the bitmap's height.
     */
    private int laserLineHeight;
    /**
     * 0 draws a plain colored bar; any other value is decoded into scannerLineBitmap on first use.
     */
    private int laserResId;
    private int cornerLength;
    private int cornerThickness;
    private int defaultMaskColor = 0x60000000;

    private int resultMaskColor = 0xB0000000;
    private int resultPointColor = 0xC0FFBD21;
    private int laserColor = 0xFF00FF00;
    /**
     * Copies laserColor's initial value only, so setLaserColor later leaves the corners unchanged.
     */
    private int frameCornerColor = laserColor;
    private int hintTextSize;
    private String hintText = "将二维码放入框内，即可自动扫描";
    private int hintTextColor = 0xFFFFFFFF;
    private boolean hintBelow = true;
    private int hintMargin;


    /**
     * When true, the bitmap is stretched from frame.top down to the laser line, showing its lower
     * part.
     */
    private boolean reverseScan;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap resultBitmap;
    private Bitmap scannerLineBitmap;
    /**
     * Points not yet drawn; replaced by a new list on every draw that finds it non-empty.
     */
    private List<ResultPoint> possibleResultPoints = new ArrayList<>(5);
    /**
     * Points drawn on the previous frame, redrawn once more faded; null when that frame had none.
     */
    private List<ResultPoint> lastPossibleResultPoints = null;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are converted to pixels here through DensityUtils, the same way the dp setters
        // convert their arguments.
        this.scanStep = DensityUtils.dp2px(context, 3);
        this.laserLineHeight = DensityUtils.dp2px(context, 2);
        this.cornerThickness = DensityUtils.dp2px(context, 2);
        this.cornerLength = DensityUtils.dp2px(context, 15);
        this.hintTextSize = DensityUtils.sp2px(context, 16);
        this.hintMargin = DensityUtils.dp2px(context, 20);
    }

    void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // With no camera manager, no frame is known; nothing is drawn and no redraw is scheduled,
        // so the animation waits for a later invalidate.
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        // Either rectangle may be unavailable; the draw is skipped and the animation loop is not
        // rescheduled.
        if (frame == null || previewFrame == null) {
            return;
        }

        // 绘制背景蒙版
        drawMask(canvas, frame);

        // This branch never calls updateScanner, so the laser stops until recycleResultBitmap
        // clears the bitmap and invalidates.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(MASK_ALPHA);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            // Order matters for the shared paint: drawCornerFrame resets the style to FILL after
            // drawFrameBorder's STROKE, so the hint text is drawn filled.
            drawFrameBorder(canvas, frame);
            drawCornerFrame(canvas, frame);
            drawHintText(canvas, frame);
            drawLaser(canvas, frame);

            drawResultPoints(canvas, frame, previewFrame);

            // Request another update at the animation interval, only repainting the frame area,
            // not the entire viewfinder mask.
            updateScanner(frame);
        }
    }

    private void updateScanner(Rect frame) {
        if (scannerLinePos == 0) {
            scannerLinePos = frame.top;
        }

        // Example: with top 100, bottom 400 and a 9 px step, the line moves 109, 118, and so on,
        // and wraps to 100 once it reaches 400.
        scannerLinePos += scanStep;
        if (scannerLinePos >= frame.bottom) {
            scannerLinePos = frame.top;
        }

        if (animationDelay == 0) {
            // The delay makes a full sweep take about a second: 1000 * 9 / 300 gives 30 ms per
            // step, and about 34 steps cover 300 px.
            animationDelay = (int) (1000f * scanStep / (frame.bottom - frame.top));
        }

        // Only the frame plus a POINT_RADIUS margin is invalidated, so point dots on the edges are
        // repainted while the mask outside stays untouched.
        postInvalidateDelayed(animationDelay, frame.left - POINT_RADIUS,
                frame.top - POINT_RADIUS, frame.right + POINT_RADIUS,
                frame.bottom + POINT_RADIUS);
    }


    private void drawMask(Canvas canvas, Rect frame) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The mask is darker while a result bitmap is shown.
        paint.setColor(resultBitmap != null ? resultMaskColor : defaultMaskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The right and bottom bands start one pixel past frame.right and frame.bottom, so the
        // column and row at those coordinates stay unmasked.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    }

    /**
     * Each corner gets two bars of cornerThickness placed just outside the frame edges, each
     * cornerLength long; the horizontal bars also cover the corner square, which closes the L
     * shape.
     */
    private void drawCornerFrame(Canvas canvas, Rect frame) {
        paint.setColor(frameCornerColor);
        // Needed because drawFrameBorder leaves the shared paint set to STROKE.
        paint.setStyle(Style.FILL);

        //左上角纵向的粗线
        canvas.drawRect(frame.left - cornerThickness, frame.top, frame.left, frame
                .top + cornerLength, paint);
        //左上角横向的粗线
        canvas.drawRect(frame.left - cornerThickness, frame.top - cornerThickness, frame
                .left + cornerLength, frame.top, paint);
        //右上角纵向的粗线
        canvas.drawRect(frame.right, frame.top, frame.right + cornerThickness, frame.top +
                cornerLength, paint);
        //右上角横向的粗线
        canvas.drawRect(frame.right - cornerLength, frame.top - cornerThickness, frame
                .right + cornerThickness, frame.top, paint);
        //左下角纵向的粗线
        canvas.drawRect(frame.left - cornerThickness, frame.bottom - cornerLength, frame
                .left, frame.bottom, paint);
        //左下角横向的粗线
        canvas.drawRect(frame.left - cornerThickness, frame.bottom, frame.left +
                cornerLength, frame.bottom + cornerThickness, paint);
        //右下角纵向的粗线
        canvas.drawRect(frame.right, frame.bottom - cornerLength, frame.right +
                cornerThickness, frame.bottom, paint);
        //右下角横向的粗线
        canvas.drawRect(frame.right - cornerLength, frame.bottom, frame.right +
                cornerThickness, frame.bottom + cornerThickness, paint);
    }

    /**
     * 绘制外边框
     */
    private void drawFrameBorder(Canvas canvas, Rect frame){
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setStyle(Style.STROKE);

        canvas.drawRect(frame, paint);
    }

    private void drawLaser(Canvas canvas, Rect frame){
        // Without a resource, a bar laserLineHeight tall is filled from the left edge of the frame
        // to its right edge.
        if (laserResId == 0) {
            paint.setStyle(Style.FILL);
            paint.setColor(laserColor);
            canvas.drawRect(frame.left, scannerLinePos, frame.right, scannerLinePos
                    + laserLineHeight, paint);
        } else {
            if (scannerLineBitmap == null) {
                // Decoded once; a later change of laserResId has no effect until
                // recycleLaserBitmap clears this cache.
                scannerLineBitmap = BitmapFactory.decodeResource(getResources(), laserResId);
            }

            int bitmapHeight = scannerLineBitmap.getHeight();
            if (reverseScan) {
                RectF rect = new RectF(frame.left, frame.top, frame.right, scannerLinePos);
                Rect area = new Rect(0, (int) (bitmapHeight - rect.height()),
                        scannerLineBitmap.getWidth()
                        , bitmapHeight);

                canvas.drawBitmap(scannerLineBitmap, area, rect, paint);
            } else {
                // Also applies when a caller has set exactly 2 dp, since that value cannot be told
                // apart from the default.
                if (laserLineHeight == DensityUtils.dp2px(getContext(), 2)) {
                    laserLineHeight = scannerLineBitmap.getHeight() / 2;
                }

                Rect rect = new Rect(frame.left, scannerLinePos, frame.right, scannerLinePos + laserLineHeight);
                /**
                 * src 为null时，绘制整张图片
                 */
                canvas.drawBitmap(scannerLineBitmap, null, rect, paint);
            }
        }
    }

    /**
     * 绘制提示文字
     */
    private void drawHintText(Canvas canvas, Rect frame) {
        int width = canvas.getWidth();
        paint.setColor(hintTextColor);
        paint.setTextSize(hintTextSize);
        float hintTextLen = paint.measureText(hintText);
        // Centred across the whole canvas width: for width 1080 and text 500 px wide, x is 290.
        float x = (width - hintTextLen) / 2;
        // y is the text baseline, offset hintMargin below frame.bottom or above frame.top.
        float y = hintBelow ? frame.bottom + hintMargin : frame.top - hintMargin;

        canvas.drawText(hintText, x, y, paint);
    }

    /**
     * 绘制可能的结果点
     */
    private void drawResultPoints(Canvas canvas, Rect frame, Rect previewFrame) {
        // Maps preview coordinates into the on-screen frame: a 600 px frame over a 300 px preview
        // gives scale 2, so point x 50 is drawn at frame.left + 100.
        float scaleX = frame.width() / (float) previewFrame.width();
        float scaleY = frame.height() / (float) previewFrame.height();

        List<ResultPoint> currentPossible = possibleResultPoints;
        List<ResultPoint> currentLast = lastPossibleResultPoints;
        int frameLeft = frame.left;
        int frameTop = frame.top;
        if (currentPossible.isEmpty()) {
            // With no new points, the previous ones are drawn faded this time and then forgotten.
            lastPossibleResultPoints = null;
        } else {
            // New points from now on go to a fresh list, while the list drawn now becomes the
            // faded set for the next frame.
            possibleResultPoints = new ArrayList<>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(MASK_ALPHA);
            paint.setColor(resultPointColor);
            // Locks the same list object addPossibleResultPoint locks while adding.
            synchronized (currentPossible) {
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop
                            + (int) (point.getY() * scaleY), POINT_RADIUS, paint);
                }
            }
        }
        if (currentLast != null) {
            paint.setAlpha(MASK_ALPHA / 2);
            paint.setColor(resultPointColor);
            synchronized (currentLast) {
                float radius = POINT_RADIUS / 2.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop
                            + (int) (point.getY() * scaleY), radius, paint);
                }
            }
        }
    }

    public void recycleResultBitmap() {
        Bitmap lastBitmap = this.resultBitmap;
        // The field is cleared before recycling, so onDraw cannot draw a recycled bitmap; the
        // invalidate then restarts the laser animation.
        this.resultBitmap = null;
        if (lastBitmap != null) {
            lastBitmap.recycle();
        }
        invalidate();
    }

    public void setResultBitmap(Bitmap barcode) {
        // Stops the laser animation; onDraw shows this bitmap inside the frame until it is
        // cleared.
        this.resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

    /***************************配置相关参数********************************/
    /**
     * 设置扫描线的颜色
     *
     * @param laserColor 颜色值
     */
    public void setLaserColor(int laserColor) {
        // Used only by the plain-bar laser drawn when no laser resource is set.
        this.laserColor = laserColor;
    }

    /**
     * 设置扫描线资源
     *
     * @param laserResId 资源id
     */
    public void setLaserResource(int laserResId) {
        this.laserResId = laserResId;
        // A plain resource draws forward from the line, so reverse mode is switched off.
        reverseScan = false;
    }

    /**
     * 设置逆向扫描图的资源
     */
    public void setReversedLaserResource(int reversedScannerLineRes) {
        this.laserResId = reversedScannerLineRes;
        this.reverseScan = true;
    }

    /**
     * 设置扫描线的高度
     *
     * @param laserLineHeight dp value
     */
    public void setLaserLineHeight(int laserLineHeight) {
        // Argument is in dp and is stored as pixels.
        this.laserLineHeight = DensityUtils.dp2px(getContext(), laserLineHeight);
    }

    /**
     * 设置边角颜色
     *
     * @param color 颜色值
     */
    public void setFrameCornerColor(int color) {
        this.frameCornerColor = color;
    }

    /**
     * 设置边角的长度
     *
     * @param cornerLength dp value
     */
    public void setCornerLength(int cornerLength) {
        this.cornerLength = DensityUtils.dp2px(getContext(), cornerLength);
    }

    /**
     * 设置四角厚度
     *
     * @param cornerThickness dp value
     */
    public void setCornerThickness(int cornerThickness) {
        this.cornerThickness = DensityUtils.dp2px(getContext(), cornerThickness);
    }

    /**
     * 设置提示信息
     *
     * @param hint   提示语
     * @param size   提示语字体大小
     * @param color  提示语颜色
     * @param below  提示信息是否在取景器下方
     * @param margin 提示信息与取景器的距离
     */
    public void setHintText(String hint, int size, int color, boolean below, int margin) {
        // An empty hint, a non-positive size, a color of 0 or a non-positive margin each leave
        // that setting unchanged, but below is always applied.
        if (!TextUtils.isEmpty(hint)) {
            this.hintText = hint;
        }
        if (size > 0) {
            this.hintTextSize = DensityUtils.sp2px(getContext(), size);
        }
        if (color != 0) {
            this.hintTextColor = color;
        }
        this.hintBelow = below;
        if (margin > 0) {
            this.hintMargin = DensityUtils.dp2px(getContext(), margin);
        }
    }

    public void recycleLaserBitmap() {
        if (scannerLineBitmap != null) {
            // Set to null so the next draw decodes laserResId again.
            scannerLineBitmap.recycle();
            scannerLineBitmap = null;
        }
    }
}
