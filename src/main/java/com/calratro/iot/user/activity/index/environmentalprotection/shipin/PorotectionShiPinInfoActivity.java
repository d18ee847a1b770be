/*
 * Plays one camera or outlet video stream from an HLS address and, for camera launches, lets the
 * user submit an inspection result. The launch intent carries either a CameraMonitorVO or a plain
 * address under "extra_data". initData takes the address from it, gives it to the player and
 * records the start time. submitResult later sends that start time and the current time in an
 * InspectRecordVO. Camera, address and start time survive recreation through saved state. Playback
 * starts at once, or, when the TRANSITION extra is set on API 21+, after the shared-element enter
 * transition ends.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.gsyvideoplayer.video.SampleVideo;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.InspectRecordVO;
import com.calratro.iot.user.vo.UserVO;
import com.shuyu.gsyvideoplayer.p;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能：视频播放详情
 */
public class PorotectionShiPinInfoActivity extends BaseCompatActivity implements View.OnClickListener {

    private final static String TAG = "VideoActivity";

    private final static String IMG_TRANSITION_KEY = "IMG_TRANSITION";
    private final static String TRANSITION_KEY = "TRANSITION";
    private LinearLayout operationLayout;

    /**
     * Package-visible for TransitionEndListener, which starts playback on it.
     */
    SampleVideo videoPlayer;

    /**
     * Package-visible for FullscreenClickListener; it is created in setupToolbar and released in
     * onDestroy.
     */
    OrientationUtils orientationUtils;

    /**
     * 是否开启淡入淡出效果
     */
    private boolean fromTransition;

    /**
     * 动画集合
     */
    private Transition sharedTransition;

    private View serviceView;
    private ImageButton upButton;
    private ImageButton downButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private Button inServiceButton;
    private Button outServiceButton;
    /**
     * Created on the first submit and reused afterwards; any pending work is cancelled in
     * onDestroy.
     */
    private RequestManager submitTask;
    private CameraMonitorVO camera;

    private String hlsAddress;
    /**
     * Wall-clock milliseconds from initData or from restored state; it is the inspection's start
     * time.
     */
    private long startTime;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // camera is null for address-only launches, so nothing is saved for it and submitResult
        // stays a no-op after a restore.
        if (camera != null) {
            outState.putSerializable("extra_data", camera);
        }
        if (StringUtils.isNotBlank(hlsAddress)) {
            outState.putString("hlsAddr", hlsAddress);
        }
        outState.putLong("startTime", startTime);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so restored values overwrite those set by initData; in
        // particular, the original startTime survives rotation instead of resetting.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            camera = (CameraMonitorVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("hlsAddr")) {
            hlsAddress = savedInstanceState.getString("hlsAddr");
        }
        if (savedInstanceState.containsKey("startTime")) {
            startTime = savedInstanceState.getLong("startTime");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_monitor_gsy);

        // Read before setupToolbar; both startPlayback and onBackPressed branch on it.
        fromTransition = getIntent().getBooleanExtra(TRANSITION_KEY, false);

        setupToolbar(true);
        initData();
        //开始播放，或等待转场动画结束后播放
        // This comes after initData, which gives the player its address.
        startPlayback();
    }

    @Override
    protected void setupToolbar(boolean isChild) {
        super.setupToolbar(isChild);
        // Binds the player and panels that initData needs later, so this must run first.
        videoPlayer = findViewById(R.id.video_player);

        //转屏工具类
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置标题和返回按钮的可见性
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);



        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // The button is hidden but still wired, so the performClick in onBackPressed still reaches
        // FullscreenClickListener.
        videoPlayer.getFullscreenButton().setOnClickListener(new FullscreenClickListener(this));

        //设置触摸dialog控制进度
        videoPlayer.setIsTouchWiget(false);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.iv_camera_thumb_image);
        videoPlayer.setThumbImageView(imageView);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(clickedView -> onBackClick(clickedView));

        serviceView = findViewById(R.id.viewService);
        serviceView.setVisibility(View.GONE);

        upButton = findViewById(R.id.ibtnUp);
        upButton.setOnClickListener(this);
        downButton = findViewById(R.id.ibtnDown);
        downButton.setOnClickListener(this);
        leftButton = findViewById(R.id.ibtnLeft);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.ibtnRight);
        rightButton.setOnClickListener(this);

        inServiceButton = findViewById(R.id.btnInService);
        inServiceButton.setOnClickListener(this);
        outServiceButton = findViewById(R.id.btnOutService);
        outServiceButton.setOnClickListener(this);
        operationLayout = findViewById(R.id.llOperation);
        operationLayout.setVisibility(View.GONE);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void initData() {
        setTitle(R.string.title_menu_smart_fire_jiankong);

        // Reading the extra can throw on a bad payload; the exception is printed and the extra is
        // treated as absent.
        Serializable serializableExtra = null;
        // Without an extra, the player is never given an address, but startTime is still set
        // below.
        if (getIntent().hasExtra("extra_data")) {
            try {
                serializableExtra = getIntent().getSerializableExtra("extra_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (serializableExtra != null) {
                if (serializableExtra instanceof CameraMonitorVO) {
                    this.camera = (CameraMonitorVO) serializableExtra;
                    this.hlsAddress = this.camera.getHlsAddr();
                } else if (serializableExtra instanceof String) {
                    // A bare address, as OutletClickListener sends, means there is no camera:
                    // service view and menu items are hidden and submitResult returns early.
                    this.hlsAddress = (String) serializableExtra;
                    serviceView.setVisibility(View.GONE);
                    hideAllMenuItems();
                }
            } else {
                // When the Serializable read gave null, the extra is read again as a String.
                this.hlsAddress = getIntent().getStringExtra("extra_data");
                serviceView.setVisibility(View.GONE);
                hideAllMenuItems();
            }
            // Only a warning: setUp still runs without a network.
            if (!AppUtils.isNetworkConnected(this)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
            }
            //设置播放URL
            videoPlayer.setUp(this.hlsAddress, true, null);
        }
        // Set on every launch, with or without an extra.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        // The four direction buttons only show a toast; out-of-service submits 0 and in-service
        // submits 1.
        switch (v.getId()) {
            case R.id.ibtnDown:
            case R.id.ibtnLeft:
            case R.id.ibtnRight:
            case R.id.ibtnUp:
                showToast("暂未开通！");
                break;
            case R.id.btnOutService:
                submitResult(0);
                break;
            case R.id.btnInService:
                submitResult(1);
                break;
            default:
                break;
        }
    }

    /**
     * 操作提交
     */
    private void submitResult(int result) {
        // Address-only launches have no camera, so nothing is sent and no progress is shown.
        if (camera == null) {
            return;
        }
        // The progress dialog is dismissed by SubmitCallback.onFinished.
        updateProgress("正在提交···");
        if (submitTask == null) {
            submitTask = new RequestManager(this, new SubmitCallback(this));
        }
        InspectRecordVO vo = new InspectRecordVO();
        vo.setCode(camera.getCode());
        vo.setResult(result);
        // checkedDepId and orgId both take the cached user's orgId. The user name is set only
        // together with orgId, so a user without an orgId sends neither.
        UserCache originBean = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = originBean.getUser();
        if (user != null && user.getOrgId() != null) {
            vo.setCheckedDepId(user.getOrgId());
        }
        //用户所属机构和姓名
        UserVO userVO = originBean.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            vo.setOrgId(userVO.getOrgId());
            vo.setUser(userVO.getName());
        }
        // The recorded span runs from startTime to now: a screen opened at t and submitted 90 s
        // later gives a 90-second record.
        vo.setStartTime(new Date(this.startTime));
        vo.setEndTime(new Date(System.currentTimeMillis()));
        // The record's toString output is the request payload.
        submitTask.execute("https://iot.example/odaw/inspect_records", vo.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The submit is cancelled before super; orientationUtils is released afterwards only if
        // setupToolbar created it.
        if (submitTask != null) {
            submitTask.cancelAll();
        }
        super.onDestroy();
        if (orientationUtils == null) {
            return;
        }
        orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // When getScreenType returns 0, back clicks the hidden fullscreen button, which leads to
        // resolveByClick, and the activity stays open.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // The player's callbacks are removed before leaving.
        videoPlayer.setVideoAllCallBack(null);
        p.b();
        // With a shared-element entry on API 21+, the default back handling closes the activity.
        // Otherwise, finishing waits 500 ms in DelayedFinishRunnable, which adds a fade.
        if (fromTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new DelayedFinishRunnable(this), 500);
        }
    }

    private void startPlayback() {
        if (fromTransition && Build.VERSION.SDK_INT >= 21) {
            // The enter transition is postponed, the player is named as the shared element and the
            // transition's end is hooked before it resumes; TransitionEndListener then starts
            // playback.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION_KEY);
            listenForTransitionEnd();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * 添加到动画监听
     */
    @TargetApi(21)
    private boolean listenForTransitionEnd() {
        // The window's shared-element enter transition may be null, and then no listener is added
        // and false is returned.
        sharedTransition = getWindow().getSharedElementEnterTransition();
        if (sharedTransition != null) {
            sharedTransition.addListener(new TransitionEndListener(this));
            return true;
        }
        return false;
    }


}
