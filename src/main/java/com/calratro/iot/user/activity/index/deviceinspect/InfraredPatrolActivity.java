/*
 * Shows a live thermal camera image in an OpenGL surface and lets the user place a selection
 * marker by tapping it. initData opens a ThermalCamera at a configurable address and starts a
 * background thread running InfraredFrameReader. The surface draws only on request: when
 * PatrolHandler receives MSG_UPDATE_LAYOUT, it resizes the surface to fit the image into the
 * content area and requests a render. Taps on the surface move selectMeterView, clamped inside the
 * content area, and the camera is closed in onPause.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import thermal.ThermalCamera;
import thermal.ThermalSource;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.widget.SGLView;

import java.lang.ref.WeakReference;

/**
 * 红外热像
 */

public class InfraredPatrolActivity extends BaseCompatActivity implements View.OnTouchListener{

    /**
     * The image width and height that resizeSurface scales by one common factor, which keeps their
     * 288:384 aspect ratio.
     */
    private static final float IMAGE_WIDTH = 288.f;
    private static final float IMAGE_HEIGHT = 384.f;
    private static final int MSG_UPDATE_LAYOUT = 1;
    private ImageView selectMeterView;
    private ImageView spotMeterView;
    private FrameLayout contentLayout;
    private GLSurfaceView glSurfaceView;
    ThermalSource socketClient;
    private Thread thread;
    SGLView.GLRenderer renderer;
    boolean running = true;
    Handler handler = new PatrolHandler(this);
    /**
     * Replaced in initData by 15 dp converted to pixels. onTouch uses it as the marker's offset
     * from the touch point and as the margin when clamping.
     */
    private int touchOffset = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题，在setContentView之前
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_patrol_infrared);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        selectMeterView = (ImageView)findViewById(R.id.ivSelectMeter);
        spotMeterView = (ImageView)findViewById(R.id.ivSpotMeter);
        contentLayout = (FrameLayout)findViewById(R.id.gLSurfaceViewContent);
        glSurfaceView = (GLSurfaceView)findViewById(R.id.imageView);
        renderer = new SGLView.GLRenderer(this);
        // 让GLSurfaceView在程序切换后台或暂停后重新显示时恢复绘制前状态
        glSurfaceView.setPreserveEGLContextOnPause(true);
        // 设置OpenGl ES的版本
        glSurfaceView.setEGLContextClientVersion(2);
        // 设置Renderer绘制源
        glSurfaceView.setRenderer(renderer);
        // 设置绘制的方式。如果设置为RENDERMODEL_WHEN_DIRTY那么只有在绘图源数据改变时才能重回，调用requeseRender()可以记性绘图消息；
        // 将其设置为默认值RENDERMODEL_CONTINUOUSLY那么绘图源会不断绘图
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // 开启GL错误检查与GL调用日志
        glSurfaceView.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR
                | GLSurfaceView.DEBUG_LOG_GL_CALLS);
        // This activity handles touches on the surface itself; onTouch returns true so the
        // ACTION_UP that moves the marker reaches it.
        glSurfaceView.setOnTouchListener(this);
    }

    private void initData() {
        setTitle(R.string.title_activity_patrol_input);
        touchOffset = DensityUtils.dpToPx(this,15.0F);
        socketClient = new ThermalCamera();
        // The camera's address (the setting iot.thermal.camera points it elsewhere); the reader
        // thread starts right after open.
        socketClient.setPath(System.getProperty("iot.thermal.camera", "192.168.43.198"));
        socketClient.open();
        thread = new Thread(new InfraredFrameReader(this));
        thread.start();
    }

    private void resizeSurface(){
        int contentLayoutHeight = contentLayout.getHeight();
        // Skipped while the content area has no height yet, such as before the first layout pass.
        if(contentLayoutHeight > 0) {
            int scrWidth = getScreenWidth();
            // The image is fitted by the smaller of the width and height scales. Example: a screen
            // width of 1080 and a content height of 1200 give 1080/288 = 3.75 and 1200/384 =
            // 3.125. So 3.125 is used, and the surface becomes 900 wide and 1200 high.
            float scale = scrWidth / IMAGE_WIDTH;
            float fScale = contentLayoutHeight / IMAGE_HEIGHT;
            if (scale > fScale) {
                scale = fScale;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) glSurfaceView.getLayoutParams();
            lp.height = (int) (IMAGE_HEIGHT * scale);
            // The existing params object is changed and then applied to the view.
            lp.width = (int) (IMAGE_WIDTH * scale);
            glSurfaceView.setLayoutParams(lp);
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP moves the marker; DOWN and MOVE are just logged.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                Log.d("onTouch", "起始位置：(" + event.getX() + "," + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("onTouch", "实时位置：(" + event.getX() + "," + event.getY());
                break;
            case MotionEvent.ACTION_UP: {
                // 当触屏时间结束，将结束坐标记为(x,y)
                float x = event.getX();
                float y = event.getY();

                int glsContentHeight = contentLayout.getHeight();
                int glsContentWidth = contentLayout.getWidth();
                Log.d("onTouch", "glsContentHeight：(" + glsContentHeight + "," + glsContentWidth);
                // Both axes are clamped the same way. Below touchOffset the marker sits at 0; past
                // the size minus touchOffset it sits at the size minus twice touchOffset;
                // otherwise at the touch point minus touchOffset. With touchOffset 45 and width
                // 900, x = 10 gives 0, x = 500 gives 455 and x = 890 gives 810.
                if (x >= touchOffset) {
                    if (x <= glsContentWidth - touchOffset) {
                        selectMeterView.setX(x - touchOffset);
                    } else {
                        selectMeterView.setX(glsContentWidth - 2 * touchOffset);
                    }
                } else {
                    selectMeterView.setX(0);
                }
                if (y >= touchOffset) {
                    if (y <= glsContentHeight - touchOffset) {
                        selectMeterView.setY(y - touchOffset);
                    } else {
                        selectMeterView.setY(glsContentHeight - 2 * touchOffset);
                    }
                } else {
                    selectMeterView.setY(0);
                }
                // 结束坐标记为(x,y)
                Log.d("onTouch", "结束位置：(" + x + "," + y);
            }
            break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which is needed for the gesture's later MOVE and UP
        // events to be delivered here.
        return true;
    }

    @Override
    public void onPause(){
        super.onPause();
        // The camera connection is closed each time the screen pauses, and the GL thread is paused
        // with it.
        socketClient.close();
        glSurfaceView.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        glSurfaceView.onResume();
        socketClient.stop();
    }
    public static void start(Activity activity , int requestCode){
        Intent intent = new Intent(activity, InfraredPatrolActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    static class PatrolHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a finished activity from being collected.
         */
        WeakReference<InfraredPatrolActivity> activityRef;

        PatrolHandler(InfraredPatrolActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InfraredPatrolActivity activity = activityRef.get();
            int requestCode = msg.what;
            // The surface is resized to the current content area and then asked for a frame, since
            // in RENDERMODE_WHEN_DIRTY it redraws only on request.
            if (requestCode == MSG_UPDATE_LAYOUT) {
                activity.resizeSurface();
                activity.glSurfaceView.requestRender();
            }
        }
    }
}
