/*
 * Full-screen viewer that loads one image through Glide and lets the user pan it with one finger
 * and pinch-zoom it with two. The image is a local file or a URL, taken from the ThumbVo in the
 * extra_data intent extra. Once Glide delivers, ImageLoadListener keeps a Bitmap whose size drives
 * the matrix math: applyMinScale fits it to the screen and centerImage centers it. onTouch edits
 * matrix starting from savedMatrix, the snapshot taken when each gesture begins, and
 * constrainMatrix clamps scale and translation after every event. Until the bitmap exists, touches
 * are consumed without effect.
 */
package com.calratro.iot.user.activity.comm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.vo.ThumbVo;

import java.io.File;

/**
 * 图片多点触屏
 */
public class PicMultiTouchActivity extends BaseCompatActivity implements View.OnTouchListener {

    /**
     * Upper zoom limit. A pinch step whose resulting x scale passes 4 is undone by restoring the
     * matrix saved at gesture start.
     */
    final static float MAX_SCALE = 4f;
    /**
     * Touch modes. DRAG is set on first finger down. ZOOM is set once a second finger lands more
     * than 10 px from the first. NONE is set when any finger lifts.
     */
    final static int MODE_NONE = 0;
    final static int MODE_DRAG = 1;
    final static int MODE_ZOOM = 2;

    /**
     * matrix is the transform applied to the image view. savedMatrix holds its value from the
     * start of the current drag or pinch, so each move is applied to a fixed base instead of
     * compounding.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    int touchMode = MODE_NONE;

    /**
     * Where the first finger went down; drag offsets are measured from here.
     */
    PointF startPoint = new PointF();
    /**
     * Center between the two fingers at pinch start, used as the zoom pivot.
     */
    PointF midPoint = new PointF();

    /**
     * Finger distance at pinch start. The zoom factor is the current distance divided by this
     * value.
     */
    float oldDist = 1f;
    /**
     * Smallest scale that fits the whole bitmap on screen, set in applyMinScale. It stays 0 until
     * an image loads.
     */
    float minScale;
    ImageView imageView;
    /**
     * Screen size in pixels, filled in loadImage and used for the fit scale and the bounds checks.
     */
    DisplayMetrics metrics;

    private ProgressBar progressBar;

    /**
     * Bitmap of the loaded image (the first frame for a GIF), kept for its size. It is null until
     * Glide delivers.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features and flags are set before setContentView, because window features must be
        // requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initImmersiveMode();
        setContentView(R.layout.activity_comm_pic_multitouch);

        initViews();
        loadImage();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBarWaiting);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnTouchListener(this);
        findViewById(R.id.ivBack).setOnClickListener(new PicBackClickListener(this));
    }

    private void loadImage() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Without a ThumbVo in extra_data the viewer has nothing to show and closes.
        if (!getIntent().hasExtra("extra_data")) {
            finish();
            return;
        }

        ThumbVo vo = (ThumbVo) getIntent().getSerializableExtra("extra_data");

        if (vo == null) {
            finish();
            return;
        }

        // Local resources load from a file Uri built from getLocalUrl, and remote ones load the
        // URL string. Both use the same options and listener.
        if (vo.isLocalResource()) {
            Glide.with(getApplicationContext()).asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    //设置加载的优先级 优先加载一次性需要加载的图片
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.fitCenterTransform()).load(Uri.fromFile(new File(vo.getLocalUrl())))
                    .listener(new ImageLoadListener()).into(imageView);
        } else {
            Glide.with(getApplicationContext()).asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    //设置加载的优先级 优先加载一次性需要加载的图片
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .apply(RequestOptions.fitCenterTransform()).load(vo.getUrl())
                    .listener(new ImageLoadListener()).into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();

        Glide.with(this).pauseRequests();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches are consumed until the image is ready, since the bounds math needs bitmap.
        if (bitmap == null) {
            return true;
        }
        // ACTION_MASK strips the pointer index bits, so second-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://单指
                savedMatrix.set(matrix);
                //记录起始移动坐标
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://双指
                // oldDist is stored either way, but a pinch only starts above 10 px. For example,
                // fingers 8 px apart stay in DRAG, which keeps the later divisor away from zero.
                oldDist = getFingerDistance(event);
                if (getFingerDistance(event) > 10f) {
                    savedMatrix.set(matrix);
                    getMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Starts again from the gesture-start matrix and offsets by total finger
                    // travel. For example, down at (100,200) and now at (130,180) translates by
                    // (30,-20).
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == MODE_ZOOM) {
                    float newDist = getFingerDistance(event);
                    // For example, a pinch that started 100 px apart and is now 250 px apart gives
                    // scale 2.5 about the start midpoint. It is applied to savedMatrix, so the
                    // scale does not multiply per event.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. A remaining finger does not resume dragging
                // until a new ACTION_DOWN.
                touchMode = MODE_NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        constrainMatrix();
        return true;
    }

    /**
     * 部分移动限制
     */
    private void constrainMatrix() {
        // values[0] is the matrix's x scale factor.
        float[] values = new float[9];
        matrix.getValues(values);

        // Scale limits apply only during a pinch. Drags only get the translation bounds below.
        if (touchMode == MODE_ZOOM) {
            //限制最小缩放
            if (values[0] < minScale) {
                // setScale resets the matrix to a pure scale and drops any translation. The
                // centerImage call that follows realigns the image.
                matrix.setScale(minScale, minScale);
            }
            //限制最大缩放
            if (values[0] > MAX_SCALE) {
                // Restoring savedMatrix discards the whole pinch so far, not only the part beyond
                // MAX_SCALE.
                matrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    /**
     * Computes minScale and shrinks the starting matrix to it when needed. It does nothing while
     * bitmap is null.
     */
    private void applyMinScale() {
        if (bitmap == null) {
            return;
        }
        //获取最小缩放
        minScale = Math.min((float) metrics.widthPixels / (float) bitmap.getWidth(), (float) metrics.heightPixels / (float) bitmap.getHeight());
        //设置初始缩放
        if (minScale < 1.0) {
            // Images whose minScale is 1 or more already fit the screen and start at natural size.
            matrix.postScale(minScale, minScale);
        }
    }

    private void centerImage() {
        constrainTranslation(true, true);
    }

    //限制图片移动范围
    protected void constrainTranslation(boolean horizontal, boolean vertical) {
        // Maps the bitmap bounds through the current matrix and shifts the image. A side smaller
        // than the screen is centered, and a larger side is moved so no gap shows at its edges.
        // For example, screen height 1920, mapped height 1000 and top 100 give tranY = (1920 -
        // 1000) / 2 - 100 = 360.
        if (bitmap == null) {
            return;
        }
        Matrix tempMatrix = new Matrix();
        tempMatrix.set(matrix);
        //计算实时位置参数
        float tranX = 0;
        float tranY = 0;
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // mapRect turns the bitmap's own bounds into its on-screen bounds after scale and
        // translation.
        tempMatrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        //纵向限制
        if (vertical) {
            if (height < metrics.heightPixels) {
                //计算对齐到中心的偏移量
                tranY = (metrics.heightPixels - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                tranY = -rect.top;
            } else if (rect.bottom < metrics.heightPixels) {
                tranY = imageView.getHeight() - rect.bottom;
            }
        }
        //横向限制
        if (horizontal) {
            // For example, screen width 1080 with a mapped width of 2000 and left edge at 50 gives
            // tranX = -50, closing the gap on the left.
            if (width < metrics.widthPixels) {
                //计算对齐到中心的偏移量
                tranX = (metrics.widthPixels - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                tranX = -rect.left;
            } else if (rect.right < metrics.widthPixels) {
                tranX = metrics.widthPixels - rect.right;
            }
        }
        // Both corrections go in one postTranslate. An axis that was not checked keeps offset 0.
        matrix.postTranslate(tranX, tranY);
    }

    //两个手指之间距离
    private float getFingerDistance(MotionEvent event) {
        // Needs at least two pointers. It is only called on a second finger down or while in ZOOM
        // mode.
        float lenX = event.getX(0) - event.getX(1);
        float lenY = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(lenX * lenX + lenY * lenY);
    }

    //两个手指中心
    private void getMidPoint(PointF point, MotionEvent event) {
        // Midpoint of the first two pointers, written into the given PointF rather than a new
        // object.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }


    @Override
    public void onBackPressed() {
        // Does not call super. PicFinishRunnable closes the activity 200 ms later on this thread's
        // Handler and applies the fade exit.
        new Handler().postDelayed(new PicFinishRunnable(this), 200);
    }

    /**
     * Glide listener. It hides the progress bar, closes the viewer with a network-aware toast on
     * failure, and hands a loaded drawable to showResource.
     */
    class ImageLoadListener implements RequestListener {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            // The toast reports missing network when the device is offline and a generic download
            // failure otherwise. The activity then closes.
            if (!AppUtils.isNetworkConnected(context)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
            } else {
                showToast("图片下载失败！");
            }
            finish();
            // Returning false lets Glide go on with its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return showResource((Drawable) resource, model, target, dataSource, isFirstResource);
        }

        /**
         * 图片显示优化处理，处理静态图片、动态图片显示
         */
        public boolean showResource(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            if (resource != null) {
                if (resource instanceof BitmapDrawable) {
                    //处理静态图片
                    Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                    // The order matters: bitmap must be set before applyMinScale computes minScale
                    // and centerImage positions it.
                    bitmap = bmp;

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    // Both helpers return early if bitmap is still null, leaving the matrix
                    // unchanged.
                    applyMinScale();
                    centerImage();
                    imageView.setImageMatrix(matrix);
                } else if (resource instanceof GifDrawable) {
                    //处理gif图片
                    GifDrawable drawable = (GifDrawable) resource;
                    //抓取gif第一帧图片作为静态图片
                    bitmap = drawable.getFirstFrame();
                    // getFirstFrame can return null. In that case the drawable is rendered into a
                    // new bitmap instead.
                    if (bitmap == null) {
                        bitmap = drawableToBitmap(resource);
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    applyMinScale();
                    centerImage();
                    imageView.setImageMatrix(matrix);
                } else {
                    // Any other drawable type is rendered into a bitmap so its size is known for
                    // the matrix math.
                    bitmap = drawableToBitmap(resource);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    applyMinScale();
                    centerImage();
                    imageView.setImageMatrix(matrix);
                }
            } else {
                // A null resource gets the same toast and close as a failed load.
                if (!AppUtils.isNetworkConnected(context)) {
                    showToast("没有检测到可用网络，请检查网络是否开启！");
                } else {
                    showToast("图片下载失败！");
                }
                finish();
            }
            // Returning false lets Glide still deliver the drawable to the image view target after
            // this setup.
            return false;
        }

        /**
         * Renders the drawable at its intrinsic size into a new bitmap. It needs a positive
         * intrinsic width and height, which createBitmap requires.
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, which
            // takes half the memory per pixel.
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            intrinsicWidth,
                            intrinsicHeight,
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return bitmap;
        }
    }

}
