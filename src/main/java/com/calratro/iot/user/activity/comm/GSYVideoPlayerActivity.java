/*
 * Plays one video in a SampleVideo player. The launching intent gives the url and an optional
 * title, a default cover image is shown, and the fullscreen and back buttons get their own
 * listeners while OrientationUtils tracks rotation. With the TRANSITION extra on API 21 and above,
 * a shared-element enter transition is set up with a TransitionEndListener and startPlayLogic is
 * not called here; otherwise playback starts at once. Pause and resume are forwarded to the
 * player, and back leaves fullscreen before it closes the screen.
 */
package com.calratro.iot.user.activity.comm;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.gsyvideoplayer.video.SampleVideo;
import com.calratro.iot.user.util.AppUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYVideoPlayerActivity extends BaseCompatActivity {

    private static final String TRANSITION_EXTRA_KEY = "TRANSITION";

    SampleVideo videoPlayer;
    OrientationUtils orientationUtils;
    private boolean useTransition;

    /**
     * Must equal the transition name the launching activity gives its shared view, or no
     * shared-element animation is matched.
     */
    private static final String IMG_TRANSITION_NAME = "IMG_TRANSITION";
    private Transition sharedElementTransition;
    private String videoUrl;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (StringUtils.isNotBlank(videoUrl)) {
            outState.putString("key_url", videoUrl);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("key_url")) {
            videoUrl = savedInstanceState.getString("key_url");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comm_gsyvideo);
        // Read before initPlayer because startPlayback, at its end, branches on it.
        useTransition = getIntent().getBooleanExtra(TRANSITION_EXTRA_KEY, false);
        initPlayer();
    }

    /**
     * 初始化播放器并开始播放
     */
    private void initPlayer() {
        videoPlayer = (SampleVideo) findViewById(R.id.video_player);

        Intent intent = getIntent();
        // Used when the intent carries no key_title.
        String title = "视频播放";
        if (intent.hasExtra("key_title")) {
            title = intent.getStringExtra("key_title");
        }
        if (intent.hasExtra("key_url")) {
            videoUrl = intent.getStringExtra("key_url");
            // Without a network only a toast is shown; the player is still set up with the url.
            if (!AppUtils.isNetworkConnected(this)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
            }
        }
        videoPlayer.setUp(videoUrl, true, title);

        // 增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_video_default);
        videoPlayer.setThumbImageView(imageView);
//增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
//设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
//设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
//设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new ResolveClickListener(this));

//是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
//设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new VideoBackClickListener(this));
        startPlayback();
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

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orientationUtils is created in initPlayer, so this guards against a teardown
        // that happens before it exists.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // While the orientation helper reports screen type 0, back is consumed by clicking the
        // fullscreen button, and the screen stays open.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        com.shuyu.gsyvideoplayer.p.b();
        // With a transition on API 21 and above the normal back handling runs, which lets the
        // shared-element return play; otherwise closing is handed to VideoFinishRunnable after 500
        // ms.
        if (useTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new VideoFinishRunnable(this), 500);
        }
    }

    /**
     * 有共享元素转场时先执行转场，否则直接播放
     */
    private void startPlayback() {
        if (useTransition && Build.VERSION.SDK_INT >= 21) {
            // Entry is postponed while the transition name is set and the listener attached, then
            // resumed, so the transition sees the player under its name.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION_NAME);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * 为共享元素进入转场添加监听
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        sharedElementTransition = getWindow().getSharedElementEnterTransition();
        // A window without a shared-element enter transition gets no listener.
        if (sharedElementTransition != null) {
            sharedElementTransition.addListener(new TransitionEndListener(this));
            return true;
        }
        return false;
    }

}
