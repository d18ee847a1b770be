/*
 * Plays a camera's stream address with MediaPlayer on a SurfaceView, and lets the user toggle a
 * control bar, pinch to scale the picture and drag it while it is enlarged. onCreate takes the
 * address and camera code from the intent extras, falling back to a CameraMonitorVO extra. With a
 * camera code it queries the server first; without one it plays at once, and for ezopen addresses
 * it also loads device info by serial. startPlay and stopPlay move the status through START, PLAY
 * and STOP by way of setStatus, which posts refreshRunnable on the main handler. Playback stops in
 * onStop, and onDestroy cancels the tasks and pending callbacks.
 */
package com.calratro.iot.user.activity.comm;

import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 实时预览：播放摄像头的直播地址，单击画面显示或隐藏控制栏，双指缩放画面
 */
public class EZRealPlayActivity extends BaseCompatActivity implements SurfaceHolder.Callback {

    static final String TAG = "EZRealPlayActivity";

    /**
     * INIT means nothing has been started yet; stopPlay leaves it in place, so refresh falls into
     * its default case and hides the tip.
     */
    static final int STATUS_INIT = 0;
    static final int STATUS_START = 1;
    static final int STATUS_STOP = 2;
    static final int STATUS_PLAY = 3;

    /** Hides the control bar this long after it was shown. */
    private static final long CONTROL_HIDE_DELAY = 5000;

    /** Pan step of one drag, in pixels. */
    private static final float DRAG_STEP = 40f;

    EZDeviceInfo deviceInfo;
    EZCameraInfo cameraInfo;
    MediaPlayer player;
    /**
     * In this class both fields are assigned only in setStatus, which gives them the same value.
     */
    int status = STATUS_INIT;
    int currentState = STATUS_INIT;

    View displayLayout;
    View fadeView;
    View anchorView;
    View controlLayout;
    View controlAnimView;
    final int[] anchorLocation = new int[2];
    final int[] animStartLocation = new int[2];
    Rect visibleFrame;
    /**
     * stopPlay closes and clears this stream each time playback stops.
     */
    FileOutputStream recordOutputStream;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextView tipView;
    private ImageButton playButton;

    private String playUrl;
    private String cameraCode;
    private boolean controlsShown;
    /**
     * Never below 1, where 1 means no zoom; the drag limits in ptzDrag are derived from it.
     */
    private float playScale = 1f;

    /**
     * Created together with the activity on the main thread, so the runnables posted here run on
     * the UI thread.
     */
    private final Handler uiHandler = new Handler();
    private final Runnable hideRunnable = new HideRunnable(this);
    private final Runnable refreshRunnable = new RefreshRunnable(this);
    private QueryManager cameraTask;
    private GenericManager<EZDeviceInfo> deviceTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_real_play);
        setupToolbar(true);

        displayLayout = findViewById(R.id.realplay_display_layout);
        surfaceView = findViewById(R.id.realplay_sv);
        fadeView = findViewById(R.id.realplay_fade_view);
        tipView = findViewById(R.id.realplay_tip_tv);
        controlLayout = findViewById(R.id.realplay_control_layout);
        anchorView = findViewById(R.id.realplay_anchor_view);
        controlAnimView = findViewById(R.id.realplay_control_anim_iv);
        playButton = findViewById(R.id.realplay_play_btn);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceView.setOnTouchListener(new PlayerTouchListener(this));
        playButton.setOnClickListener(new RealPlayClickListener(this));
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new VisibleFrameListener(this));

        readExtras();
        if (!TextUtils.isEmpty(cameraCode)) {
            // The server answers the camera's code and its verification code; play starts then.
            cameraTask = new QueryManager(this, new CameraCallback(this));
            cameraTask.query(String.format(ApiUrls.cameraCodeUrl, cameraCode));
        } else {
            startPlay(null);
        }
        String serial = deviceSerialOf(playUrl);
        if (serial != null) {
            deviceTask = new GenericManager<>(new DeviceInfoLoader(this, serial));
            deviceTask.execute();
        }

        // The picture fades in; FadeAnimationListener then shows it and the controls.
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        fade.setAnimationListener(new FadeAnimationListener(this));
        fadeView.startAnimation(fade);
    }

    private void readExtras() {
        // Intent extras take priority; the CameraMonitorVO extra fills only the values that are
        // still empty, and it sets the title only when its name is not empty.
        playUrl = getIntent().getStringExtra("com.videogo.EXTRA_RTSP_URL");
        cameraCode = getIntent().getStringExtra("com.videogo.EXTRA_OLD_SAFE_PWD");
        Object extra = getIntent().getSerializableExtra("extra_data");
        if (extra instanceof CameraMonitorVO) {
            CameraMonitorVO camera = (CameraMonitorVO) extra;
            if (TextUtils.isEmpty(playUrl)) {
                playUrl = camera.getHlsAddr();
            }
            if (TextUtils.isEmpty(cameraCode)) {
                cameraCode = camera.getCode();
            }
            if (!TextUtils.isEmpty(camera.getName())) {
                setTitle(camera.getName());
            }
        }
    }

    /**
     * The device serial of an ezopen address: its first path segment.
     */
    static String deviceSerialOf(String url) {
        // A null address or one without the ezopen scheme returns null, and so does one with no
        // path, so no device task is started in those cases.
        if (url == null || !url.startsWith("ezopen")) {
            return null;
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    /**
     * Starts playing the address of this screen; code names the camera whose stream it is.
     */
    void startPlay(String code) {
        // A null code keeps the current cameraCode, which is how the play button restarts the same
        // camera.
        if (code != null) {
            cameraCode = code;
        }
        // Releasing any earlier player first ensures only one MediaPlayer exists at a time.
        stopPlay();
        // With no address the status goes to STOP, so the tip shows the stopped text.
        if (TextUtils.isEmpty(playUrl)) {
            showToast("没有视频地址！");
            setStatus(STATUS_STOP);
            return;
        }
        LogUtil.debugLog(TAG, "startPlay " + cameraCode);
        setStatus(STATUS_START);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setStatus(STATUS_PLAY);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.errorLog(TAG, "play error " + what + "/" + extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                stopPlay();
                showToast("视频播放失败！");
                return true;
            }
        });
        try {
            player.setDataSource(this, Uri.parse(playUrl));
            // The display is attached here only if the surface is already valid; otherwise
            // surfaceCreated attaches it later.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtil.errorLog(TAG, "play failed: " + e.getMessage());
            stopPlay();
            showToast("视频播放失败！");
        }
    }

    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (recordOutputStream != null) {
            try {
                recordOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recordOutputStream = null;
        }
        if (status != STATUS_INIT) {
            setStatus(STATUS_STOP);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        currentState = newStatus;
        // Removing the pending refresh before posting again means at most one refresh is waiting,
        // even when startPlay changes the status twice in a row.
        uiHandler.removeCallbacks(refreshRunnable);
        uiHandler.post(refreshRunnable);
    }

    /**
     * Shows the play state: the tip over the picture and the play/stop button.
     */
    void refresh(int state) {
        switch (state) {
            case STATUS_START:
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("正在加载…");
                break;
            case STATUS_PLAY:
                tipView.setVisibility(View.GONE);
                break;
            case STATUS_STOP:
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("已停止，点击播放");
                break;
            default:
                tipView.setVisibility(View.GONE);
                break;
        }
        // The button shows as selected while loading or playing; INIT and STOP both show it as
        // "play".
        playButton.setSelected(state == STATUS_START || state == STATUS_PLAY);
        playButton.setContentDescription(playButton.isSelected() ? "停止" : "播放");
    }

    void onRealPlayClick() {
        // A tap while the stream is still loading also stops it, which cancels the loading.
        if (status == STATUS_START || status == STATUS_PLAY) {
            stopPlay();
        } else {
            startPlay(null);
        }
        // Any tap on the play button also shows the control bar and restarts its hide countdown.
        showControlBar(true);
    }

    void onPlayViewClick() {
        showControlBar(!controlsShown);
    }

    void showControlBar(boolean show) {
        controlsShown = show;
        controlAnimView.setVisibility(View.GONE);
        controlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Removing the pending hide before posting a new one restarts the five-second countdown;
        // hiding the bar only cancels it.
        displayLayout.removeCallbacks(hideRunnable);
        if (show) {
            displayLayout.postDelayed(hideRunnable, CONTROL_HIDE_DELAY);
        }
    }

    /** Pinch on a zoom-capable camera: the picture follows the pinch. */
    void startZoom(float scale) {
        applyScale(scale);
    }

    void stopZoom() {
        LogUtil.debugLog(TAG, "stopZoom at " + playScale);
    }

    /** A drag moves the enlarged picture one step in its direction (0 up, 1 down, 2 left, 3 right). */
    void ptzDrag(int direction, float oldX, float oldY) {
        // Direction 3 gives dx = 40 and dy = 0; any direction value outside 0 to 3 moves nothing.
        float dx = direction == 2 ? -DRAG_STEP : direction == 3 ? DRAG_STEP : 0;
        float dy = direction == 0 ? -DRAG_STEP : direction == 1 ? DRAG_STEP : 0;
        // The pan limit is half of the extra size: a width of 1000 at scale 1.5 allows up to 250
        // either way, and at scale 1 the limit is 0, so the picture stays centred.
        float maxX = surfaceView.getWidth() * (playScale - 1) / 2;
        float maxY = surfaceView.getHeight() * (playScale - 1) / 2;
        surfaceView.setTranslationX(clamp(surfaceView.getTranslationX() + dx, maxX));
        surfaceView.setTranslationY(clamp(surfaceView.getTranslationY() + dy, maxY));
    }

    void stopDrag(boolean reset) {
        if (reset) {
            surfaceView.setTranslationX(0);
            surfaceView.setTranslationY(0);
        }
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }

    /** Digital zoom: scales the picture about the pinch's centre. */
    void setPlayScale(float scale, CustomRect oldRect, CustomRect curRect) {
        // The pivot is set to the centre of the current pinch rectangle; a null rectangle keeps
        // the previous pivot.
        if (curRect != null) {
            surfaceView.setPivotX((curRect.getLeft() + curRect.getRight()) / 2f);
            surfaceView.setPivotY((curRect.getTop() + curRect.getBottom()) / 2f);
        }
        applyScale(scale);
    }

    private void applyScale(float scale) {
        // Any scale below 1 is raised to 1, and returning to exactly 1 also clears any pan.
        playScale = Math.max(1f, scale);
        surfaceView.setScaleX(playScale);
        surfaceView.setScaleY(playScale);
        if (playScale == 1f) {
            stopDrag(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the player here keeps it from drawing to a surface that is being destroyed;
        // surfaceCreated attaches it again.
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing in this class restarts playback when the screen returns, so the user has to tap
        // play again.
        if (status == STATUS_START || status == STATUS_PLAY) {
            stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraTask != null) {
            cameraTask.cancelAll();
        }
        if (deviceTask != null) {
            deviceTask.cancelAll();
        }
        displayLayout.removeCallbacks(hideRunnable);
        stopPlay();
        // stopPlay above posts a refresh, so clearing the handler afterwards keeps refresh from
        // touching views after the activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
