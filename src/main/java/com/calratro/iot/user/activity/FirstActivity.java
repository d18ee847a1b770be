/*
 * Runs the app's launch screen. For a cached user who has a saved account name but a blank or "0"
 * agreement flag, it first shows an agreement dialog; otherwise it checks three storage and phone
 * permissions and then shows the splash logo, title and word images. A chain of alpha animations
 * over the word images ends in a version check, whose callback either offers an update or moves on
 * to autoLogin. Auto login uses the account name and password saved in preferences and opens
 * MainActivity on success, or LoginActivity after clearing notifications and push bindings. The
 * splashHandler created by showSplash is shared by the timed splash steps and the delayed switch
 * to the login page, and onDestroy cancels any outstanding tasks and dialogs.
 */
package com.calratro.iot.user.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.dialog.AgreementDialog;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.data.update.AppUpdater;
import com.calratro.iot.user.data.update.CheckCallback;
import com.calratro.iot.user.data.update.VersionCheckTask;
import com.calratro.iot.user.service.DataSynService;
import com.calratro.iot.user.service.MessageService;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.util.ServiceUtil;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.util.task.LoginManager;
import com.calratro.iot.user.util.task.TaskCallback;
import com.calratro.iot.user.vo.AppVersionVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;

import java.text.MessageFormat;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 品牌连接页
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FirstActivity extends BaseCompatActivity implements  EasyPermissions.PermissionCallbacks{

    /**
     * 请求CODE   权限setting
     */
    private final static int REQUEST_PERMISSIONS = 10000;



    /**
     * Message sent to splashHandler when a splash wait ends: after 1000 ms in showSplash, at once
     * when a splash image fails to load, and after a GIF's total frame time or a fixed delay when
     * one loads.
     */
    private static final int MSG_SPLASH_DONE = 1;

    boolean splashEnabled = true; // 启用闪屏

    private View splashView;
    private ImageView splashGif;
    private ImageView splashGif2;
    private TextView companyView;
    /**
     * Null until showSplash creates it on the main looper; openLoginAfterUnbind and
     * SplashGlideListener both post to it, so showSplash must have run before either is used.
     */
    private Handler splashHandler;
    private LinearLayout logoLayout;
    private ImageView loginImage;
    private TextView logoView;

    /**
     * 检查应用更新
     */
    private VersionCheckTask versionTask;

    /**
     * 是否显示企业名称
     */
    private boolean showCompany = true;

    /**
     * 同意协议窗口
     */
    private AgreementDialog agreementDialog;

    private boolean loginStarted = false;

    private LoginManager loginTask;
    private TextView titleView;

    /**
     * Created on first use in submitAgreement and then reused, so a later submission re-executes
     * the same GenericManager over the same AgreementRequest.
     */
    private GenericManager<ResData> requestTask;

    /**
     * Built once and kept; submitAgreement overwrites its two fields before each run.
     */
    private AgreementRequest agreementRequest;

    /**
     * 返回页面后是否自动登录
     */
    private boolean resumedFromSettings = false;

    private  ImageView middleImage;
    private ImageView rangImage;
    private ImageView sheImage;
    private ImageView beiImage;
    private ImageView guanImage;
    private ImageView liImage;
    private ImageView bianImage;
    private ImageView deImage;
    private ImageView gengImage;
    private ImageView jianImage;
    private ImageView danImage;
    private ImageView ganTanMarkImage;

    View wordView;

    /**
     * The three permissions checkPermissions asks for; the denial message names only the
     * read-storage and phone-state ones, because "WRITE_EXTERNAL_STORAGE" does not contain
     * "READ_EXTERNAL_STORAGE".
     */
    String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is removed and the fullscreen flag set before setContentView, because window
        // features have to be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN ,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
         initViews();
         String accName = getPrefs().getString("accName", "");
         getPrefs().getString("accPassword", "");
         UserCache userCache =  BFactoryHelper.getBFactory().getBean(UserCache.class);
         UserVO userVO = userCache.getUser();
         // The agreement dialog appears only when a user is cached, an account name is saved and
         // the agreement flag is blank or "0"; every other case goes straight to the permission
         // check. Example: a cached user with flag "1" skips the dialog.
         if(null!=userVO){
             if(StringUtils.isNotBlank(accName)){
                 if (StringUtils.isBlank(userVO.getAgreementFlag()) || "0".equals(userVO.getAgreementFlag())) {
                     showAgreementDialog(userVO.getId());
                 }else{
                     checkPermissions();
                 }
             }else{
                 checkPermissions();
             }
         }else{
             checkPermissions();
         }

     }

    /**
     * 初始化沉浸模式和控件
     */
    private void initViews() {
        initImmersiveMode();
        splashGif = (ImageView) findViewById(R.id.gifSplash);
        splashGif2 = (ImageView) findViewById(R.id.gifSplash1);
        splashView = findViewById(R.id.viewSplash);
        wordView = findViewById(R.id.viewWord);
        logoView = (TextView) findViewById(R.id.tvLogo);
        companyView = (TextView) findViewById(R.id.tvCompany);
        middleImage = (ImageView) findViewById(R.id.ivMiddle);
        rangImage = (ImageView) findViewById(R.id.ivWordRang);
        sheImage = (ImageView) findViewById(R.id.ivWordShe);
        beiImage = (ImageView) findViewById(R.id.ivWordBei);
        guanImage = (ImageView) findViewById(R.id.ivWordGuan);
        liImage = (ImageView) findViewById(R.id.ivWordLi);
        bianImage = (ImageView) findViewById(R.id.ivWordBian);
        deImage = (ImageView) findViewById(R.id.ivWordDe);
        gengImage = (ImageView) findViewById(R.id.ivWordGeng);
        jianImage = (ImageView) findViewById(R.id.ivWordJian);
        danImage = (ImageView) findViewById(R.id.ivWordDan);
        ganTanMarkImage = (ImageView) findViewById(R.id.ivWordGanTanMark);
        logoLayout = (LinearLayout) findViewById(R.id.llLogo);
        titleView = (TextView)findViewById(R.id.tvTitle);
        loginImage = (ImageView)findViewById(R.id.loginImg);
    }

    /**
     * 显示闪屏Logo和文字
     */
    private void showSplash() {
        // A new handler is created on every call, so a second showSplash replaces the earlier one
        // and later posts go to the new handler.
        splashHandler = new FirstActivityHandler(this, getMainLooper());
        UserCache userCache =  BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // With a cached user, the company text is its org name. A non-empty appLogo URL is loaded
        // through Glide with full disk caching and high priority, and the title becomes the user's
        // system name. Without a logo or a user, the bundled logo and the app name are used.
        if(null!=userVO){
            companyView.setText(userVO.getOrgName());
            if(!TextUtils.isEmpty(userVO.getAppLogo())) {
                Glide.with(getApplicationContext())
                        .asDrawable()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.priorityOf(Priority.HIGH))
                        .apply(RequestOptions.fitCenterTransform())
                        .load(userVO.getAppLogo())
                        .into(loginImage);
                titleView.setText(userVO.getSystemName());
            }else{
                loginImage.setImageResource(R.drawable.logo_home);
                titleView.setText(getString(R.string.app_name));
            }

        }else{
            loginImage.setImageResource(R.drawable.logo_home);
            titleView.setText(getString(R.string.app_name));
        }

        wordView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        middleImage.setVisibility(View.VISIBLE);
        rangImage.setVisibility(View.VISIBLE);
        sheImage.setVisibility(View.VISIBLE);
        beiImage.setVisibility(View.VISIBLE);
        guanImage.setVisibility(View.VISIBLE);
        liImage.setVisibility(View.VISIBLE);
        bianImage.setVisibility(View.VISIBLE);
        deImage.setVisibility(View.VISIBLE);
        gengImage.setVisibility(View.VISIBLE);
        jianImage.setVisibility(View.VISIBLE);
        danImage.setVisibility(View.VISIBLE);
        ganTanMarkImage.setVisibility(View.VISIBLE);
        // showCompany starts true and is not changed anywhere in this class, so the company line
        // is shown whenever the splash runs.
        if(showCompany){
            companyView.setVisibility(View.VISIBLE);
        }
        // After one second the handler receives MSG_SPLASH_DONE; the next step depends on
        // FirstActivityHandler's handling of that message.
        splashHandler.sendEmptyMessageDelayed(MSG_SPLASH_DONE, 1000);
    }

    @Override
    protected boolean shouldLoadAlarms() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            JPushInterface.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Push SDK lifecycle calls are wrapped so that an exception from them is printed and
            // does not interrupt the activity's resume; onPause does the same.
            JPushInterface.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // 返回页面后尝试自动登录
        if (resumedFromSettings) {
            // resumedFromSettings is set only in onActivityResult for request code 10001 and is
            // not cleared here, so every later onStart starts a new auto login.
            autoLogin();
        }
    }

    /**
     * 创建动画监听
     * @param listener
     * @return Animation
     */
    private Animation createAlphaAnimation(Animation.AnimationListener  listener){
        // Loads the alpha animation resource afresh on each call, so each word view gets its own
        // Animation object carrying its own listener.
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.anim_alpha);
        animation.setAnimationListener(listener);
        return animation;
    }

    /**
     * 检查应用版本更新
     */
    final void checkVersion() {
        int version = Build.VERSION.SDK_INT;
        versionTask = new VersionCheckTask(this, new VersionCheckCallback());
        // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on it runs them
        // one at a time on a shared serial executor, so THREAD_POOL_EXECUTOR is named to keep the
        // check from waiting behind other AsyncTasks.
        if (version <  Build.VERSION_CODES.HONEYCOMB) {
            versionTask.execute();
        } else {
            versionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 清空通知和推送绑定后进入登录页
     */
    private void openLoginAfterUnbind() {
        //将所有的通知清空
        cancelNotifications();
        // 解除用户与推送帐号的绑定
        updatePushAliasAndTags(null, null);
        unbindPushAccount();
        // The 500 ms delay gives the push unbinding time to start before this activity finishes.
        // splashHandler is created in showSplash, so that method must have run before this is
        // called.
        splashHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on splashHandler's main looper 500 ms after the unbinding calls
                        // above were made.
                        openLoginActivity();
                    }
                }, 500);
    }

    /**
     * 切换登录页面
     */
    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // finish removes the launch screen, so pressing Back on the login page does not return
        // here.
        finish();
    }

    /**
     * 取消所有通知
     */
    final void cancelNotifications() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so cancelAll is skipped in that case rather than
        // throwing.
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * 启动App
     */
    private void openMainActivity() {
        // 启动服务
        try {
            // Each service is started only when ServiceUtil reports none running under that name.
            // Each start has its own try block, so a failure in one still lets the other start and
            // the main page open.
            if (!ServiceUtil.isServiceRunning(this, "DataSynService")) {
                Intent startIntent = new Intent(getApplicationContext(), DataSynService.class);
                startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!ServiceUtil.isServiceRunning(this, "MessageService")) {
                Intent msgIntent = new Intent(getApplicationContext(), MessageService.class);
                startService(msgIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 进入主页
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // Finishing after the transition keeps the launch screen out of the back stack once the
        // main page is open.
        finish();
    }

    /**
     * 自动登录
     */
    final void autoLogin() {
        String accName = getPrefs().getString("accName", "");
        String accPassword = getPrefs().getString("accPassword", "");
        // Either blank value counts as having no saved login. Example: a saved name with an empty
        // password still goes to the login page.
        if (StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword)) {
            // 无法登录,进入登录页
            openLoginAfterUnbind();
        } else {
            // 登录
            loginWithCredentials(accName, accPassword);
        }
    }

    private void loginWithCredentials(final String accName, final String accPassword) {
        // A new LoginManager is made on each call and kept in loginTask so onDestroy can cancel
        // it; its result arrives in LoginCallback.onResult.
        loginTask = new LoginManager(this, new LoginCallback());
        loginTask.login(accName, accPassword);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10001 only sets the flag that onStart checks. 16061 is the default request code
        // that EasyPermissions' AppSettingsDialog reports on return, so coming back from the
        // settings screen shows the splash whatever was granted there.
        if (requestCode == 10001) {
            resumedFromSettings = true;
        }else if(requestCode == 16061){
             showSplash();
        }
    }



    /**
     * 显示同意协议窗口
     */
    private void showAgreementDialog(final String userId) {
        // The dialog is created once and reused, but its click listener is replaced on each call
        // so that it carries the current userId.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(FirstActivity.this);
        }
        agreementDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreementButtonClick(userId,v);
            }
        });
        agreementDialog.show();
    }

    private void onAgreementButtonClick(String userId,View v) {
        agreementDialog.dismiss();
        // After the dismiss, only the OK and cancel buttons act. OK records "1" and moves on to
        // the permission check; cancel records "0" and closes the activity, so the launch goes no
        // further.
        if (v.getId() == R.id.btnOk) {
            submitAgreement("1",userId);
            checkPermissions();
        } else if (v.getId() == R.id.btnCanel) {
            submitAgreement("0",userId);
            FirstActivity.this.finish();
        }
    }

    private void submitAgreement(String flag,String userId) {
        if (agreementRequest == null) {
            agreementRequest = new AgreementRequest();
        }

        // The account field carries the agreement flag and the password field the user id.
        // requestAgreement puts them into the path with the id first: user "42" accepting gives a
        // path ending in /42/1.
        agreementRequest.setAccount(flag);
        agreementRequest.setPassword(userId);

        if (requestTask == null) {
            requestTask = new GenericManager<ResData>(agreementRequest);
        }
        requestTask.execute();
    }


    @Override
    protected void onDestroy() {
        // Only a version task that is still running is cancelled; a finished or pending one is
        // left alone.
        if (versionTask != null && versionTask.getStatus() == AsyncTask.Status.RUNNING) {
            versionTask.cancel(true);
        }

        if (loginTask != null) {
            loginTask.cancelAll();
        }
        // The dialog is dismissed and dropped only if it is showing, so it does not outlive the
        // destroyed window.
        if (agreementDialog != null && agreementDialog.isShowing()){
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        if(requestTask != null && !requestTask.isIdle()){
            requestTask.cancelAll();
        }
        // Clears Glide's in-memory cache before the base teardown runs.
        Glide.get(getApplicationContext()).clearMemory();
        super.onDestroy();
    }

    /**
     *权限访问+申请
     */
    public void checkPermissions() {
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Runtime permissions exist only above Lollipop MR1, so older versions go straight to
            // the splash. When any of the three is missing, EasyPermissions asks for them with
            // request code 10000, and the answer comes back through the callbacks below.
            if(EasyPermissions.hasPermissions((Context) FirstActivity.this,requiredPermissions)) {
                //已经申请权限
                showSplash();
            } else {
                //没有申请权限,此时再次申请
                // 参数说明
                //context:当前context(Activity/Fragment)
                //rationale:权限展示原因
                //requestCode:请求码
                //perms:请求的权限
                EasyPermissions.requestPermissions(this, "安易云需要获取读写和手机权限,以保证安易云正常使用",
                        REQUEST_PERMISSIONS, requiredPermissions);
            }
        }else{
            showSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted and/or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions里的接口
     * 请求权限成功
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A partial grant can arrive here, so the splash starts only when all three permissions
        // are held; the denied ones are reported to onPermissionsDenied.
        if (EasyPermissions.hasPermissions((Context) FirstActivity.this, requiredPermissions)) {
            showSplash();
        }
    }

    /**
     * EasyPermissions里的接口
     * 请求权限失败
     *
     * @param requestCode    请求码
     * @param perms 权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String message = "";
        // Builds a label list from the denied names. Example: read-storage and phone-state denied
        // give "读写、手机、", and the trim below makes it "读写、手机".
        for (String value : perms
             ) {
            if(value.contains("READ_EXTERNAL_STORAGE")){
                message += "读写、";
            }
            if(value.contains("READ_PHONE_STATE")){
                message += "手机、";
            }
        }

        if(StringUtils.isNotBlank(message)){
            // Drops the trailing separator. When only write-storage was denied, the message stays
            // empty and nothing is cut.
            message = message.substring(0, message.length() - 1);
        }


        // When any denied permission cannot be asked for again, the only route left is the system
        // settings dialog. Otherwise the softer dialog below lets the user retry or go on.
        if((EasyPermissions.somePermissionPermanentlyDenied(this, perms))){
            new AppSettingsDialog.Builder(FirstActivity.this).a(message +"权限已经被您拒绝").b("如果不打开权限则影响安易云部分功能使用,点击确定去打开权限").build().show();
        }else{
            showPermissionDeniedDialog(message);
        }
    }



    /**
          
     * 权限请求失败对话框
     * @param content
     */
    private void showPermissionDeniedDialog(String content) {
        // Wraps the permission labels into the full warning sentence, for example
        // "拒绝读写权限，将影响部分功能使用".
        content = "拒绝"+content+"权限，将影响部分功能使用";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so the user must pick one of its two buttons to leave
        // it.
        builder.setTitle("提醒") //标题提醒
                .setMessage(content)  //内容
                //按钮的名称并设置点击监听
                .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                            // "取消" runs checkPermissions again, which asks the system for the
                            // missing permissions once more.
                            checkPermissions();
                        }
                )
                //设置右侧按钮的名称并设置点击监听
                .setPositiveButton("拒绝", (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    // "拒绝" accepts running without the permissions and continues to the splash.
                    showSplash();
                })
                .setCancelable(false) //不可返回
                .create() //创建对话框
                .show();//showing the dialog;

    }

    /**
     * 自动登录的回调
     */
    class LoginCallback implements TaskCallback {
        @Override
        public void onFinish() {

        }

        @Override
        public void onResult(ResData data) {

            // Only CODE_CREATED counts as a successful login. Any other code shows the server
            // message and sends the user to the login page after unbinding push.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                // 登录失败
                showToast(data.getMessage());
                openLoginAfterUnbind();
            } else {
                // 进入主页
                openMainActivity();
            }
        }

    }
    /**
     * 闪屏动画监听
     */
   class WordAnimationListener implements Animation.AnimationListener {
       /**
        * Id of the word view whose fade-in just ended; it selects which view fades in next.
        */
       private int wordId;

       public WordAnimationListener(int wordId) {
           this.wordId = wordId;
       }

       @Override
       public void onAnimationStart(Animation animation) {
       }

       @Override
       public void onAnimationEnd(Animation animation) {
            // Each finished fade starts the next word's fade, in the order Rang, She, Bei, Guan,
            // Li, Bian, De, Geng, Jian, Dan, GanTanMark. setting VISIBLE after attaching the
            // animation lets the animation run when the view is drawn.
            switch (wordId){
                 case R.id.ivWordRang: sheImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordShe))); sheImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordShe: beiImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordBei))); beiImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordBei: guanImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordGuan))); guanImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordGuan: liImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordLi))); liImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordLi: bianImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordBian))); bianImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordBian: deImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordDe))); deImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordDe: gengImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordGeng))); gengImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordGeng: jianImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordJian))); jianImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordJian:danImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordDan))); danImage.setVisibility(View.VISIBLE);break;
                 case R.id.ivWordDan:ganTanMarkImage.setAnimation(createAlphaAnimation(new WordAnimationListener(R.id.ivWordGanTanMark))); ganTanMarkImage.setVisibility(View.VISIBLE);break;
                 // After the last word, a Handler on the animation's thread (the UI thread) waits
                 // one more second and then starts the version check.
                 case R.id.ivWordGanTanMark:new Handler().postDelayed(() -> runVersionCheck(FirstActivity.this), 1000);break;
            }
       }

       private void runVersionCheck(FirstActivity activity) {
           activity.checkVersion();
       }

       @Override
       public void onAnimationRepeat(Animation animation) {

       }
    }
    /**
     * 检查版本号的回调
     */
     class VersionCheckCallback implements CheckCallback {
        /**
         * Outer activity reference taken when the callback is created.
         */
        final FirstActivity activity = FirstActivity.this;

        /**
         * 强制更新
         */
        private void showForceUpdateDialog(AppVersionVO versionInfo) {
            // Forced updates use an alert built by ViewUtil, with an UpdateClickListener marked as
            // forced.
            ViewUtil.showAlert(FirstActivity.this.context,
                    true,
                    new UpdateClickListener(true, versionInfo),
                    "版本更新", AppUpdater.describeVersion(versionInfo), "现在更新");
        }

        /**
         * 非强制更新
         * @param versionInfo the version to describe
         */
        private void showOptionalUpdateDialog(AppVersionVO versionInfo) {
            // Version codes the user chose to skip are stored under "app_lastcheck_ver". A match
            // means this update was already declined, so login continues without a dialog.
            // Example: stored 12 and offered 12 skips; offered 13 shows the dialog.
            int lastChecked = getPrefs().getInt("app_lastcheck_ver", 0);
            if (lastChecked == versionInfo.getVersionCode()) {
                // 重复通知, 不处理
                autoLogin();
                return;
            }
            final Context ctx = FirstActivity.this.context;
            // The three buttons update now, skip this version for good, or postpone; both the skip
            // and postpone paths continue to autoLogin.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx, R.style.DialogLightTheme);
            builder.setTitle("版本更新");
            builder.setMessage(AppUpdater.describeVersion(versionInfo));
            builder.setPositiveButton("现在更新", new UpdateClickListener(false, versionInfo));
            builder.setNegativeButton("不再提示", new SkipUpdateListener(versionInfo));
            builder.setNeutralButton("下次再说", (dialog, which) -> {
                dialog.dismiss();
                autoLogin();
            });
            android.app.AlertDialog form = builder.create();
            // Back and outside touches are blocked so the flow continues only through a button.
            form.setCancelable(false);
            form.setCanceledOnTouchOutside(false);
            form.show();
        }
        @Override
        public void onCheckResult(AppVersionVO versionInfo) {
            // Only CODE_CREATED carries an update offer, and getIsForce equal to 1 makes it
            // forced. Every other result code, including 101, 10007 and 403, goes on to autoLogin.
            if (versionInfo.getCode() == ErrorCodes.CODE_CREATED) {
                if (versionInfo.getIsForce().intValue() == 1) {
                    showForceUpdateDialog(versionInfo);
                } else {
                    showOptionalUpdateDialog(versionInfo);
                }
            } else if (versionInfo.getCode() == 101) {
                autoLogin();
            } else if (versionInfo.getCode() == 10007) {
                autoLogin();
            } else if (versionInfo.getCode() == 403) {
                autoLogin();
            } else {
                autoLogin();
            }
        }

        @Override
        public void onCheckCancelled() {

        }

        /**
         * 不再提醒
         */
        class SkipUpdateListener implements DialogInterface.OnClickListener {
            /**
             * The offered version whose code is saved when the user chooses not to be reminded.
             */
            AppVersionVO versionInfo;
            public SkipUpdateListener(AppVersionVO versionInfo) {
                this.versionInfo = versionInfo;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving the code makes showOptionalUpdateDialog skip this same version on later
                // launches.
                getPrefs().saveInt("app_lastcheck_ver", versionInfo.getVersionCode());
                dialog.dismiss();
                autoLogin();
            }
         }

        /**
         * Update store CLICK
         */
        class UpdateClickListener implements DialogInterface.OnClickListener {
            final VersionCheckCallback callback = VersionCheckCallback.this;
            /**
             * Set true only for the forced-update dialog; it decides what a non-positive button
             * does.
             */
            boolean forceUpdate; // 是否强制升级
            private AppVersionVO versionInfo;
            public UpdateClickListener(boolean forceUpdate, AppVersionVO versionInfo) {
                this.forceUpdate = forceUpdate;
                this.versionInfo = versionInfo;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The positive button starts AppUpdater with the download URL, size and version
                // name. For a forced update, any other button clears the activity stack and so
                // leaves the app. For an optional one it only dismisses.
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    // 下载最新版本App
                    new AppUpdater(FirstActivity.this, versionInfo.getDownloadUrl(), versionInfo.getSize(),
                            versionInfo.getVersionName(), new FirstUpdateCallback(this));
                } else if (forceUpdate) {
                    // 强制更新时要退出App
                    SystemApplication.getInstance2().clearActivitiesFromStack();
                }
            }
        }
    }

    /**
     * 闪屏图片加载监听
     */
    class SplashGlideListener implements RequestListener {
        /**
         * Fallback wait in seconds for images that are not GIFs; zero or less means one second.
         */
        private long delayMillis;
        public SplashGlideListener(long delayMillis) {
            this.delayMillis = delayMillis;
        }
        @Override
        public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
            // Returning false lets Glide still put the resource into the target view after this
            // listener has scheduled the splash end.
            return handleGifReady((Drawable) o, o2, target, dataSource, b);
        }
        @Override
        public boolean  onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            // 显示Logo
            splashHandler.sendEmptyMessageDelayed(MSG_SPLASH_DONE, 0);
            // false lets Glide go on with its own failure handling for the target.
            return false;
        }

        public boolean handleGifReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // A GIF schedules the splash end after its total frame time. Any other drawable uses
            // delayMillis as seconds: 3 gives 3000 ms, and 0 or a negative value gives 1000 ms.
            if (resource instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) resource;
                // Playing once keeps the GIF from looping past the computed duration.
                gifDrawable.setLoopCount(1); // 只播放1次

                // Only the first resource delivered schedules MSG_SPLASH_DONE, so a later delivery
                // does not add a second one.
                if(isFirstResource) {
                    // 计算Gif的播放时间
                    int duration = 0;
                    // The duration is the sum of the per-frame delays in milliseconds. For
                    // example, 20 frames at 50 ms each give 1000 ms.
                    // GifDrawable does not give frame delays; a decoder over its bytes reads them.
                    StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(FirstActivity.this).getBitmapPool()),
                            new GifHeaderParser().setData(gifDrawable.getBuffer()).parseHeader(), gifDrawable.getBuffer());
                    for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                        duration += decoder.getDelay(i);
                    }
                    // 显示Logo
                    splashHandler.sendEmptyMessageDelayed(MSG_SPLASH_DONE, duration);
                }

            } else {
                // 显示Logo
                splashHandler.sendEmptyMessageDelayed(MSG_SPLASH_DONE, delayMillis > 0 ? 1000 * delayMillis : 1000);
            }
            return false;
        }
    }

    /**
     * Carries one agreement submission: GenericManager calls load2 to perform the request and
     * passes its return value to onResult.
     */
    class AgreementRequest implements LoadCallback{

        String account;
        String password;
        @Override
        public void onResult(Object result) {
            // The value passed in is what load2 returned, so the cast to ResData matches
            // requestAgreement's return type.
            onAgreementResult((ResData)result);
        }

        @Override
        public Object load2() {
            return requestAgreement();
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public void onFinished() {

        }
        /**
         * 提交协议同意结果
         * @return ResData 请求结果
         */
        public ResData requestAgreement(){
            // MessageFormat puts the user id (password field) in slot 0 and the flag (account
            // field) in slot 1; the PATCH is sent through HttpUtil with this activity as context.
            String url = MessageFormat.format("https://service.example/api/users/agreement/{0}/{1}", password, account);
            return HttpUtil.patchWithAuth(FirstActivity.this,url);
        }

        public void onAgreementResult(ResData result){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu is left empty.
        return true;
    }
}
