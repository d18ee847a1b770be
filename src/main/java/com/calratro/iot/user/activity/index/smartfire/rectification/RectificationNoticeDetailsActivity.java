/*
 * Shows one rectification notice passed in the intent under "extra_data". bindNotice fills the
 * text views, highlights the step that matches the state code and calls loadAttachments.
 * ThumbLoadTask, run by a GenericManager, turns each comma-separated file into a ThumbVo and hands
 * the list to bindFiles for the banner. A video with no cached thumbnail gets a VideoThumbTask on
 * the thread pool; when it finishes, its message lets ThumbMessageHandler point the matching
 * banner entry at the local image. After a successful feedback the details reload, and closing the
 * page then returns RESULT_OK.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.widget.convenientbanner.ConvenientBanner;
import com.android.third.widget.convenientbanner.transforms.DefaultTransformer;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.BitmapUtils;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.FileNameUtils;
import com.calratro.iot.user.vo.RectificationNoticeVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.ThumbVo;
import com.calratro.iot.user.vo.enums.ThumbType;
import com.kincai.libjpeg.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 隐患整改单详情<br />
 * <br />
 * 后台生成视频缩略图<br />
 */
public class RectificationNoticeDetailsActivity extends BaseCompatActivity {
    /* 反馈 */
    private final static int REQUEST_FEEDBACK = 1;

    /* 消息what值 */
    private static final int MSG_THUMB_DONE = 1;

    /**
     * Current notice. initData reads it from the intent, instance state saves it under the same
     * "extra_data" key, and the feedback menu passes it on.
     */
    RectificationNoticeVO notice;

    /**
     * Pool used only for VideoThumbTask: 3 core threads, up to 5, and extra threads end after 2
     * idle minutes. The queue holds 128, so a fourth thread starts only once 128 tasks are
     * waiting. With 5 running and 128 queued, the default policy refuses the next execute with
     * RejectedExecutionException.
     */
    private ThreadPoolExecutor executor;
    /**
     * Created on the first reloadDetails and reused for every later reload.
     */
    private GenericManager detailLoader;// 加载详情任务
    /**
     * Created on the first loadAttachments around the single ThumbLoadTask. Its isIdle check stops
     * a second load from starting while one runs, and onDestroy cancels it.
     */
    private GenericManager fileLoader;// 加载附件
    private TextView codeText;// 通知书号
    private TextView sentDepNameText;// 下发单位
    private TextView depNameText;// 整改单位
    private TextView checkTimeText;// 检查时间
    private TextView illegalContentText;// 违法事实
    private TextView deadlineText;// 整改期限
    private TextView stateText;// 状态名称
    private RadioButton todoRadio;// 待整改
    private RadioButton doingRadio;// 整改中
    private RadioButton completeRadio;// 已整改
    private RadioButton confirmRadio;// 已核查
    private TextView stateTodoText;// 状态名称显示(待整改)
    private TextView stateDoingText;// 状态名称显示(整改中)
    private TextView stateCompleteText;// 状态名称显示(已整改)
    private TextView stateConfirmText;// 状态名称显示(已核查)
    TextView picNumText;// 图片张数
    private View filesView; // 文件列表区域
    /**
     * Package-visible; ThumbMessageHandler reads the banner's items through the activity to update
     * a video entry in place.
     */
    ConvenientBanner banner;// 文件列表
    // 该页面详情有修改的话标记为true，退出页面时返回RESULT_OK
    private boolean dataChanged = false;

    private ThumbLoadTask thumbTask;// 加载缩略图任务
    /**
     * Built during field initialisation, so the Handler binds to the looper of the thread
     * constructing the activity. VideoThumbTask messages are therefore handled there, not on pool
     * threads.
     */
    Handler messageHandler = new ThumbMessageHandler(RectificationNoticeDetailsActivity.this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when initData finished the page for lack of the extra, and then nothing is saved.
        if (notice != null) {
            outState.putSerializable("extra_data", notice);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onCreate, so a saved notice replaces the one initData read from the intent;
        // the views are not rebound here.
        if (savedInstanceState.containsKey("extra_data")) {
            notice = (RectificationNoticeVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_busi_rectification_notices_details);
        // This override also looks up every view, so it must run after setContentView and before
        // initData binds data to those views.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean backAsParent) {
        // Looks up every view the page binds later. The banner's own point view is turned off, and
        // bindFiles shows the page count as text in picNumText instead.
        super.setupToolbar(backAsParent);
        codeText = (TextView) findViewById(R.id.tvCode);
        sentDepNameText = (TextView) findViewById(R.id.tvSentDepName);
        depNameText = (TextView) findViewById(R.id.tvDepName);
        checkTimeText = (TextView) findViewById(R.id.tvCheckTime);
        illegalContentText = (TextView) findViewById(R.id.tvIllegalContent);
        deadlineText = (TextView) findViewById(R.id.tvDeadline);
        stateText = (TextView) findViewById(R.id.tvState);
        todoRadio = (RadioButton) findViewById(R.id.rbtnTodo);
        doingRadio = (RadioButton) findViewById(R.id.rbtnDoing);
        completeRadio = (RadioButton) findViewById(R.id.rbtnComplete);
        confirmRadio = (RadioButton) findViewById(R.id.rbtnConfirm);
        stateTodoText = (TextView) findViewById(R.id.tvStateTodo);
        stateDoingText = (TextView) findViewById(R.id.tvStateDoing);
        stateCompleteText = (TextView) findViewById(R.id.tvStateComplete);
        stateConfirmText = (TextView) findViewById(R.id.tvStateConfirm);
        picNumText = (TextView) findViewById(R.id.tvPicNum);
        filesView = findViewById(R.id.viewFiles);
        banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        banner.setPointViewVisible(false);
        banner.setOnItemClickListener(new BannerItemClickListener(this));
        banner.setOnPageChangeListener(new PageIndicatorListener(this));
    }

    private void initData() {
        setTitle(getString(R.string.title_menu_smart_fire_yinhuan) + "详情");
        // Without the extra the page finishes at once, leaving notice and executor null; onDestroy
        // checks executor for null.
        if (getIntent() == null || !getIntent().hasExtra("extra_data")) {
            this.finish();
        } else {
            notice = (RectificationNoticeVO) getIntent().getSerializableExtra("extra_data");
            executor = new ThreadPoolExecutor(3, 5, 2, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(128));
            this.bindNotice(notice);
        }
    }

    /**
     * 绑定隐患整改单信息
     *
     * @param notice 隐患整改单
     */
    void bindNotice(RectificationNoticeVO notice) {
        codeText.setText(notice.getCode());
        sentDepNameText.setText(notice.getOrgName());
        depNameText.setText(notice.getExecuteOrgName());
        // A missing check time or a formatting exception leaves checkTime null, so the field shows
        // no text.
        String checkTime = null;
        if (notice.getCheckTime() != null) {
            try {
                checkTime = DateUtils.dayFormat.format(notice.getCheckTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkTimeText.setText(checkTime);
        illegalContentText.setText(notice.getIllegalContent());
        // A null deadline shows as "0天"; a deadline of 15 shows "15天".
        deadlineText.setText((notice.getDeadline() == null ? 0 : notice.getDeadline()) + "天");
        stateText.setText(notice.getRectificationStateName());
        // Only codes "4", "3" and "2" get their own step; any other code, null included, falls to
        // the 待整改 branch. Each branch highlights one radio and one label and resets the other
        // three, so a rebind after a state change leaves no stale highlight.
        if ("4".equals(notice.getRectificationStateCode())) {// 已核查
            todoRadio.setBackgroundResource(R.drawable.transparent);
            doingRadio.setBackgroundResource(R.drawable.transparent);
            completeRadio.setBackgroundResource(R.drawable.transparent);
            confirmRadio.setBackgroundResource(R.drawable.bg_rc_rectification_confirm);
            stateTodoText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateDoingText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateCompleteText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateConfirmText.setTextColor(ContextCompat.getColor(this, R.color.bg_rectification_confirm));
        } else if ("3".equals(notice.getRectificationStateCode())) {// 已整改
            todoRadio.setBackgroundResource(R.drawable.transparent);
            doingRadio.setBackgroundResource(R.drawable.transparent);
            completeRadio.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_rectification_complete));
            confirmRadio.setBackgroundResource(R.drawable.transparent);
            stateTodoText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateDoingText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateCompleteText.setTextColor(ContextCompat.getColor(this, R.color.bg_rectification_complete));
            stateConfirmText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
        } else if ("2".equals(notice.getRectificationStateCode())) {// 整改中
            todoRadio.setBackgroundResource(R.drawable.transparent);
            doingRadio.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_rectification_doing));
            completeRadio.setBackgroundResource(R.drawable.transparent);
            confirmRadio.setBackgroundResource(R.drawable.transparent);
            stateTodoText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateDoingText.setTextColor(ContextCompat.getColor(this, R.color.bg_rectification_doing));
            stateCompleteText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateConfirmText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
        } else {
            todoRadio.setBackgroundResource(R.drawable.bg_rc_rectification_todo);
            doingRadio.setBackgroundResource(R.drawable.transparent);
            completeRadio.setBackgroundResource(R.drawable.transparent);
            confirmRadio.setBackgroundResource(R.drawable.transparent);
            stateTodoText.setTextColor(ContextCompat.getColor(this, R.color.bg_rectification_todo));
            stateDoingText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateCompleteText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            stateConfirmText.setTextColor(ContextCompat.getColor(this, R.color.list_content));
        }
        // The attachment area starts hidden. It is shown only once loaded thumbnails reach
        // bindFiles, so a notice with no files leaves it hidden.
        filesView.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        picNumText.setVisibility(View.GONE);
        // Runs on every bind, so a rebind starts a new attachment load unless one is still
        // running.
        loadAttachments();
    }

    private void reloadDetails() {
        if (detailLoader == null) {
            detailLoader = new GenericManager<>(new NoticeDetailsLoader(this));
        }
        showProgressDialog("加载中···");
        detailLoader.execute();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_feedback) {// 反馈
            // Sends the current notice to the feedback page under REQUEST_FEEDBACK, the code
            // onActivityResult checks.
            Intent intent = new Intent(this, RectificationFeedbackActivity.class);
            intent.putExtra("extra_data", notice);
            startActivityForResult(intent, REQUEST_FEEDBACK);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 反馈成功后刷新
        if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK) {
            // Set before the reload starts, so the exit result is RESULT_OK whatever the reload
            // returns.
            dataChanged = true;
            reloadDetails();
        }
    }

    /**
     * closeActivity and onBackPressed are two exit paths, and both set the result. The caller sees
     * RESULT_OK whichever way the user leaves after a feedback.
     */
    @Override
    protected void closeActivity() {
        if (dataChanged) {// 该页面详情有修改的话，返回码设置为RESULT_OK
            setResult(Activity.RESULT_OK);
        }
        super.closeActivity();
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {// 该页面详情有修改的话，返回码设置为RESULT_OK
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * 绑定文件列表
     *
     * @param thumbList 列表
     */
    private void bindFiles(List<ThumbVo> thumbList) {
        // A null or empty list hides the whole attachment area and returns before the banner is
        // touched.
        if (thumbList == null || thumbList.size() == 0) {
            picNumText.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            filesView.setVisibility(View.GONE);
            return;
        } else {
            filesView.setVisibility(View.VISIBLE);
        }
        // The counter starts at the first page: three files give "1/3".
        picNumText.setText(String.format(Locale.CHINA, "1/%d", thumbList.size()));
        // The counter is shown and swiping enabled only with more than one file; a single file
        // stays fixed with no counter.
        if (thumbList.size() > 1) {
            picNumText.setVisibility(View.VISIBLE);
            banner.setManualPageable(true);
        } else {
            picNumText.setVisibility(View.GONE);
            banner.setManualPageable(false);
        }
        banner.setVisibility(View.VISIBLE);
        banner.setPages(new ImageHolderCreator(this), thumbList).setPageTransformer(new DefaultTransformer());
    }// bindFiles

    /**
     * 加载隐患附件，显示图片和视频缩略图
     */
    private void loadAttachments() {
        // With no file string nothing is loaded, and the area stays as bindNotice hid it.
        if (StringUtils.isBlank(notice.getFile())) {
            return;
        }
        // The first call creates the task. Later calls return early while fileLoader is still
        // busy, so two loads never overlap on the shared task.
        if (thumbTask == null) {
            thumbTask = new ThumbLoadTask();
        } else if (fileLoader != null && !fileLoader.isIdle()) {
            return;
        }

        // Split on commas: "a.jpg,b.mp4" gives two entries. String.split drops trailing empty
        // pieces, so "a.jpg," gives one.
        thumbTask.setFiles(notice.getFile().split(","));
        if (fileLoader == null) {
            fileLoader = new GenericManager<>(thumbTask);
        }
        fileLoader.execute();
    }

    /**
     * 提交缩略图任务
     *
     * @param videoSrc        源视频
     * @param videoLocSrcPath 缩略图本地地址
     */
    private void submitThumbTask(String videoSrc, String videoLocSrcPath) {
        // Hands the thumbnail job to the pool instead of running it inside buildThumbData; the
        // result comes back later as a MSG_THUMB_DONE message.
        executor.execute(new VideoThumbTask(videoSrc, videoLocSrcPath));
    }

    @Override
    protected void onDestroy() {
        // Queued thumbnail jobs still run after shutdown. ThumbMessageHandler ignores their
        // messages once the activity has been collected.
        if (fileLoader != null) {
            fileLoader.cancelAll();
        }
        if (executor != null) {
            executor.shutdown();// 不再接受新的任务
        }
        super.onDestroy();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_rectification_feedback;
    }

    /**
     * 处理生成视频缩略图消息，刷新文件列表中对应视频的显示
     */

    static class ThumbMessageHandler extends Handler {
        WeakReference<RectificationNoticeDetailsActivity> activityRef;

        ThumbMessageHandler(RectificationNoticeDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RectificationNoticeDetailsActivity activity = activityRef.get();
            if (activity == null) return;// 页面已回收
            switch (msg.what) {
                // Finds the first video entry whose url equals filePath, marks it local with the
                // generated path and refreshes the banner once. Image entries and videos that
                // don't match are skipped.
                case MSG_THUMB_DONE: {
                    Bundle bundle = msg.getData();
                    if (bundle == null) return;
                    String filePath = bundle.getString("filePath");
                    String videoLocPath = bundle.getString("videoLocPath");
                    List<ThumbVo> datas = activity.banner.getDatas();
                    // Returns while the banner holds no items, for example before bindFiles has
                    // run.
                    if (datas == null || datas.size() == 0) return;// 防止异常数据
                    for (ThumbVo vo : datas) {
                        if (vo.getThumbType() != ThumbType.VIDEO) continue;
                        if (vo.getUrl().equals(filePath)) {
                            vo.setLocalResource(true);
                            vo.setLocalUrl(videoLocPath);
                            activity.banner.notifyDataSetChanged();// 刷新每一项数据显示
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 加载缩略图 task
     */
    class ThumbLoadTask implements LoadCallback {
        private String[] files;

        public ThumbLoadTask() {

        }

        /**
         * Must be called before each execute, because buildThumbData iterates this array directly.
         */
        public void setFiles(String[] files) {
            this.files = files;
        }

        @Override
        public Object load2() {
            return this.buildThumbData();
        }

        @Override
        public void onResult(Object data) {
            showThumbData((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        /**
         * 加载数据
         */
        public ResData buildThumbData() {
            // One ThumbVo per file in input order, so banner page i shows file i.
            List<ThumbVo> tempData = new ArrayList<>();
            ThumbVo tempThumbVo;
            for (String url : files) {
                // A url that ImageUtils.f accepts becomes a plain ThumbVo; every other url takes
                // the video path.
                if (ImageUtils.f(url)) {// 图片类型
                    tempThumbVo = new ThumbVo(url);
                } else {// 处理视频
                    // The cached thumbnail path is the image cache dir,
                    // FileNameUtils.toFileName(url), a dot and ImageUtils.c(url). The same url
                    // therefore maps to the same file on every load.
                    String videoLocSrcPath = String.format(Locale.CHINA, "%1$s/%2$s.%3$s",
                            AppUtils.getImageCacheDir(RectificationNoticeDetailsActivity.this),
                            FileNameUtils.toFileName(url), ImageUtils.c(url));
                    Log.e("FFmpegUtil", videoLocSrcPath);
                    File thumbFile = new File(videoLocSrcPath);// 本地缩略图判断是否生成
                    // An existing file is used at once. Otherwise the entry starts with a null
                    // local path and a VideoThumbTask is queued, and its message fills the path in
                    // later.
                    if (thumbFile.exists()) {// 本地缩略图存在
                        tempThumbVo = new ThumbVo(true, videoLocSrcPath, ThumbType.VIDEO, url);
                    } else {// 生成本地缩略图
                        tempThumbVo = new ThumbVo(true, null, ThumbType.VIDEO, url);
                        submitThumbTask(url, videoLocSrcPath);
                    }
                }
                tempData.add(tempThumbVo);
            }
            ResData d = new ResData();
            d.setTransSparams(tempData);
            return d;
        }

        /**
         * 显示数据
         */
        public void showThumbData(ResData page) {
            // An empty result returns without calling bindFiles, so the attachment area stays
            // hidden.
            if (page.getTransSparams() == null || page.getTransSparams().size() <= 0) {
                return;
            }
            List<ThumbVo> list = (List<ThumbVo>) page.getTransSparams();
            bindFiles(list);
        }
    }

    /**
     * 生成视频缩略图
     */
    class VideoThumbTask implements Runnable {
        String sourcePath;
        String targetPath;

        public VideoThumbTask(String sourcePath, String targetPath) {
            this.sourcePath = sourcePath;
            this.targetPath = targetPath;
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapUtils.getVideoThumbnail(sourcePath);
            if (bitmap != null) {
                ImageUtils.a(bitmap, targetPath);
                Message message = messageHandler.obtainMessage(MSG_THUMB_DONE);
                Bundle bundle = new Bundle();
                // The original url is sent as filePath so the handler can match it against
                // ThumbVo.getUrl().
                bundle.putString("filePath", sourcePath);
                bundle.putString("videoLocPath", targetPath);
                message.setData(bundle);
                message.sendToTarget();
            }
        }
    }

}
