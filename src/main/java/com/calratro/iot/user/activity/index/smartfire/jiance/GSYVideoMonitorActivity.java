/*
 * Plays a camera's HLS stream and, for cameras whose important-part type is "6", lets the user
 * submit an inspection result for that camera. onCreate has setupToolbar bind the player and
 * buttons, then initData reads the launch extra to choose check mode or plain monitoring and gives
 * the address to the player, then startPlayback starts playing or runs the shared-element enter
 * transition. startTime is set when the data loads and is kept across recreation, and it becomes
 * the start of each inspection record. The in-service and out-of-service buttons submit records
 * through one RequestManager that is reused. Lifecycle methods pause, resume and release the
 * player and cancel pending submissions.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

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
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频播放界面(第三方提供的播放器)
 */
public class GSYVideoMonitorActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Boolean intent extra; when it is true on API 21+, entering runs a window transition instead
     * of startPlayLogic, and leaving uses the default back instead of a delayed finish.
     */
    private static final String TRANSITION_EXTRA_KEY = "TRANSITION";
    /* extras 保存当前摄像头信息 */
    private CameraMonitorVO cameraMonitor;
    /* extras 保存当前hls地址 */
    private String hlsAddress;
    /* 进入巡视模式时间 */
    private long startTime;
    /* 菜单是否可以使用  */
    private boolean menuEnabled = true;

    SampleVideo videoPlayer;
    OrientationUtils orientationUtils;
    private boolean useTransition;

    /**
     * Given to the player so it can pair with the shared element of the launching screen.
     */
    private static final String IMAGE_TRANSITION_NAME = "IMG_TRANSITION";

    private Transition sharedElementTransition;

    /* 上、下、左、右按钮 */
    private View serviceView;
    private ImageButton upButton;
    private ImageButton downButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    /* 巡视结果按钮 */
    private Button inServiceButton;
    private Button outServiceButton;
    /* 巡视记录提交  */
    private RequestManager inspectSubmitter;

    /**
     * Saves the camera, stream address and inspection start so they survive recreation; the camera
     * uses the same "extra_data" key as the launch intent, and a blank address is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraMonitor != null) {
            outState.putSerializable("extra_data", cameraMonitor);
        }
        if (StringUtils.isNotBlank(hlsAddress)) {
            outState.putString("hlsAddr", hlsAddress);
        }
        outState.putLong("startTime", startTime);
    }

    /**
     * Android calls this after onCreate, so these values overwrite what initData just set; for
     * example startTime goes back to when the inspection first began, not when the screen was
     * recreated. The player was already set up from the intent, not from the restored address.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            cameraMonitor = (CameraMonitorVO) savedInstanceState.getSerializable("extra_data");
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
        useTransition = getIntent().getBooleanExtra(TRANSITION_EXTRA_KEY, false);

        // setupToolbar also binds the player and the service panel, so it must run before
        // initData, which uses videoPlayer and serviceView.
        setupToolbar(true);
        initData();
        startPlayback();
    }

    @Override
    protected void setupToolbar(boolean showHomeAsUp) {
        super.setupToolbar(showHomeAsUp);

        videoPlayer = (SampleVideo) findViewById(R.id.video_player);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_video_default);

        // Placeholder image shown until playback begins.
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        // The back and fullscreen buttons are hidden, but listeners are still attached below, and
        // onBackPressed can trigger the fullscreen button through performClick.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);

        //设置旋转以及全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new VideoResolveClickListener(this));
        //关闭触摸手势
        videoPlayer.setIsTouchWiget(false);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new VideoBackClickListener(this));

        /* 上、下、左、右按钮 */
        serviceView = findViewById(R.id.viewService);
        // All four direction buttons and both result buttons route to this activity's onClick.
        upButton = (ImageButton)findViewById(R.id.ibtnUp);
        upButton.setOnClickListener(this);
        downButton = (ImageButton)findViewById(R.id.ibtnDown);
        downButton.setOnClickListener(this);
        leftButton = (ImageButton)findViewById(R.id.ibtnLeft);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton)findViewById(R.id.ibtnRight);
        rightButton.setOnClickListener(this);
        /* 巡视结果按钮 */
        inServiceButton = (Button)findViewById(R.id.btnInService);
        inServiceButton.setOnClickListener(this);
        outServiceButton = (Button)findViewById(R.id.btnOutService);
        outServiceButton.setOnClickListener(this);
    }

    /**
     * Handles three cases: a CameraMonitorVO extra, a String address, or an extra that can't be
     * read as Serializable, which is then read again as a string. Only a camera with
     * important-part type "6" turns on check mode (menu, service panel, check title); every other
     * case shows the monitoring title and hides them. Without an "extra_data" extra, only the
     * title and startTime are set.
     */
    private void initData() {
        setTitle(R.string.title_menu_smart_fire_chagang);
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            Serializable extra = null;
            try {
                extra = intent.getSerializableExtra("extra_data");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extra != null) {
                if (extra instanceof CameraMonitorVO) {
                    this.cameraMonitor = (CameraMonitorVO) extra;
                    hlsAddress = cameraMonitor.getHlsAddr();
                    if (cameraMonitor != null) {
                        // Only "6" selects check mode; for example "3" or null falls through to
                        // monitoring mode.
                        if (StringUtils.isNotBlank(cameraMonitor.getImportantPartType())
                                        && "6".equals(cameraMonitor.getImportantPartType())) {
                                    showCheckMenuItems();
                                    menuEnabled = true;
                                    serviceView.setVisibility(View.VISIBLE);

                        } else {
                            showAllMenuItems();
                            menuEnabled = false;
                            serviceView.setVisibility(View.GONE);
                            setTitle(R.string.title_menu_smart_fire_jiankong);
                        }
                    }
                } else if (extra instanceof String){
                    hlsAddress = (String) extra;
                    showAllMenuItems();
                    menuEnabled = false;
                    serviceView.setVisibility(View.GONE);
                    setTitle(R.string.title_menu_smart_fire_jiankong);
                }
            } else {
                hlsAddress = intent.getStringExtra("extra_data");
                showAllMenuItems();
                menuEnabled = false;
                serviceView.setVisibility(View.GONE);
                setTitle(R.string.title_menu_smart_fire_jiankong);
            }
            // 检测网络连接状况
            if (!AppUtils.isNetworkConnected(this)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
            }
            // A blank or null address leaves the player with no source.
            if (StringUtils.isNotBlank(hlsAddress)) {
                videoPlayer.setUp(hlsAddress, true, null);
            }
        }
        //记录进入巡视模式时间
        startTime = System.currentTimeMillis();
    }

    /**
     * Returning false keeps the options menu from being shown, so the records item is reachable
     * only in check mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuEnabled) {
            return super.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Forwards the camera under the key that InspectRecordsActivity reads into its tab
        // bundles; with no camera, the tabs receive only their type.
        if (item.getItemId() == R.id.action_inspect_records) {
            // 巡视记录
            Intent intent = new Intent(this, InspectRecordsActivity.class);
            if (cameraMonitor != null) {
                intent.putExtra("extra_data", cameraMonitor);
            }
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The four direction buttons only report that the function is not yet available.
            case R.id.ibtnUp:
                showToast("暂未开通！");
                break;
            case R.id.ibtnDown:
                showToast("暂未开通！");
                break;
            case R.id.ibtnLeft:
                showToast("暂未开通！");
                break;
            case R.id.ibtnRight:
                showToast("暂未开通！");
                break;
            // In service submits result 1, out of service submits 0.
            case R.id.btnInService:
                submitInspectResult(1);
                break;
            case R.id.btnOutService:
                submitInspectResult(0);
                break;
        }
    }

    /**
     * Requires a camera record; without one it returns before any progress is shown. Builds an
     * InspectRecordVO that spans from startTime to now, uses the logged-in user's org as both
     * checked org and org, and posts its toString() form. Each press sends a new record. The
     * RequestManager with its MonitorSubmitCallback is created on first use and then reused.
     */
    private void submitInspectResult(int status) {
        if (cameraMonitor == null) {
            return;
        }
        updateProgress("正在提交···");
        // 提交
        if (inspectSubmitter == null) {
            inspectSubmitter = new RequestManager(this, new MonitorSubmitCallback(this));
        }
        InspectRecordVO inspectRecord = new InspectRecordVO();
        inspectRecord.setCameraCode(cameraMonitor.getCode());
        inspectRecord.setResult(status);
        // 获取当前用户
        UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO loginUser = cache.getUser();
        // A missing user or ID leaves that field unset instead of failing the submission.
        if ((loginUser != null) && (loginUser.getOrgId() != null)) {
            inspectRecord.setCheckedOrgId(loginUser.getOrgId());
        }
        if ((loginUser != null) && (loginUser.getOrgId() != null)) {
            inspectRecord.setOrgId(loginUser.getOrgId());
        }
        if ((loginUser != null) && (loginUser.getId() != null)) {
            inspectRecord.setUserId(loginUser.getId());
        }
        // For example, entering at 10:00:00 and pressing a result button at 10:03:20 records a
        // span of 200 seconds.
        inspectRecord.setStartTime(new Date(startTime));
        inspectRecord.setEndTime(new Date(System.currentTimeMillis()));
        inspectSubmitter.execute(
                "https://server.example/odaw/inspect_records",
                inspectRecord.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player pause and resume follow the activity's own lifecycle.
        videoPlayer.onVideoPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Pending submissions are cancelled before the activity is torn down.
        if (inspectSubmitter != null) {
            inspectSubmitter.cancelAll();
        }
        super.onDestroy();
        if (orientationUtils != null) {
            // Null only if setupToolbar never ran.
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, the first back press clicks the fullscreen button to return to normal
            // orientation and keeps the screen open; a later press leaves.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Player callbacks are cleared before leaving.
        videoPlayer.setVideoAllCallBack(null);
        com.shuyu.gsyvideoplayer.p.b();
        // With transitions on API 21+, the default back handling runs the return transition;
        // otherwise finish is delayed by 500 ms.
        if (useTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    /**
     * In the transition branch, the enter transition is postponed and then resumed right after the
     * listener is attached, and startPlayLogic is not called here.
     */
    private void startPlayback() {
        // Must run after initData has given videoPlayer its address. It reads useTransition, which
        // onCreate sets before calling setupToolbar.
        if (useTransition && Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMAGE_TRANSITION_NAME);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * Returns false and attaches nothing when the window has no shared-element enter transition;
     * otherwise the transition is kept in a field and MonitorTransitionListener is added.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        sharedElementTransition = this.getWindow().getSharedElementEnterTransition();
        if (sharedElementTransition != null) {
            sharedElementTransition.addListener(new MonitorTransitionListener(this));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Menu resource supplied to the base activity; onPrepareOptionsMenu decides whether it is
     * shown.
     */
    @Override
    protected int getMenuResId() {
        return R.menu.menu_inspect_records;
    }
}
