package com.calratro.iot.user.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.widget.dialog.AlarmDialog;
import com.calratro.iot.user.widget.dialog.CommonTitleDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

/**
 * Activity基类：工具栏、提示、进度框、对话框、沉浸模式、报警广播和楼栋列表
 */
public class BaseCompatActivity extends AppCompatActivity {

    /** The login screen, named so that the base of every screen does not build on one of them. */
    private static final String LOGIN_SCREEN = "com.calratro.iot.user.activity.LoginActivity";
    private static final String MESSAGES_SCREEN = "com.calratro.iot.user.activity.message.MsgActivity";

    private final String tag = getClass().getSimpleName();

    /**
     * The activity itself, for the helpers and listeners that need a Context.
     */
    public Context context;

    protected Toolbar toolbar;

    private Menu menu;

    private int screenWidth = 480, screenHeight = 800;

    private ProgressDialog progressDialog;

    private CommonTitleDialog dialog;

    /**
     * Input dialog whose submit and dismiss listeners (SubmitTextClickListener,
     * DismissPopupClickListener) close it; set by the subclass that shows one.
     */
    protected Dialog feedbackDialog;

    final Handler handler = new Handler();

    final Runnable immersiveToggleTask = new ImmersiveModeRunnable(this);

    private long timestamp;

    private long toolbarTapTime;

    private AlarmReceiver alarmReceiver;

    private AlarmDialog alarmDialog;

    List<BuildingVO> buildings;

    private GenericManager buildingLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read from the resources, not the window: subclasses may still request window features.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLoadAlarms() && alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver(this);
            registerReceiver(alarmReceiver, new IntentFilter("com.calratro.iot.user.received.message.alarm"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (buildingLoader != null) {
            buildingLoader.cancelAll();
        }
        dismissProgressDialog();
        dismissDialog();
        if (alarmDialog != null && alarmDialog.isShowing()) {
            alarmDialog.dismiss();
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ toolbar and menu

    /**
     * Takes the layout's toolbar (id toolbar) as the action bar; with enableBack its navigation
     * closes the activity. Call after setContentView.
     */
    protected void setupToolbar(boolean enableBack) {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            toolbar = (Toolbar) view;
            // A window that already has an action bar keeps it; the toolbar then stands alone.
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            }
            toolbar.setTitle(getTitle());
            toolbar.setOnClickListener(v -> onToolbarTap());
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enableBack);
        }
        if (toolbar != null && enableBack) {
            toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void setToolbarNavigationIcon(Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * The options menu of the activity (0: none).
     */
    protected int getMenuResId() {
        return 0;
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showAllMenuItems() {
        setMenuItemsVisible(true);
    }

    public void hideAllMenuItems() {
        setMenuItemsVisible(false);
    }

    /**
     * Builds the menu again, so that onPrepareOptionsMenu decides anew which items show.
     */
    public void showCheckMenuItems() {
        supportInvalidateOptionsMenu();
    }

    private void setMenuItemsVisible(boolean visible) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
    }

    protected void closeActivity() {
        hideSoftInput(getCurrentFocus());
        finish();
    }

    // ------------------------------------------------------------------ messages and dialogs

    public void showToast(String message) {
        if (StringUtils.isNotBlank(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress(String message) {
        showProgressWithCancel(message, true);
    }

    public void showProgress(String message, boolean cancelable) {
        showProgressWithCancel(message, cancelable);
    }

    public void showProgressDialog(String message) {
        showProgressWithCancel(message, true);
    }

    /**
     * Shows the one progress dialog of the activity; only the back key can close it, and only
     * when cancelable.
     */
    public void showProgressWithCancel(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, "", message, true, cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Changes the text of the progress dialog in place, or shows one if none is up.
     */
    public void updateProgress(String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            showProgressWithCancel(message, true);
        } else {
            progressDialog.setMessage(message);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public CommonTitleDialog showDialog(String message) {
        return showDialog(null, message);
    }

    public CommonTitleDialog showDialog(String title, String message) {
        return showDialog(title, message, null, null);
    }

    public CommonTitleDialog showDialog(String title, String message, String confirmText, View.OnClickListener onConfirmClickListener) {
        return showDialog(title, message, null, null, confirmText, 0, onConfirmClickListener);
    }

    public CommonTitleDialog showDialog(String title, String message, String cancelText, String confirmText, View.OnClickListener onClickListener) {
        return showDialog(title, message, cancelText, null, confirmText, 0, onClickListener);
    }

    public CommonTitleDialog showDialog(String title, String message, String cancelText, View.OnClickListener onCancelClickListener, String confirmText, View.OnClickListener onConfirmClickListener) {
        return showDialog(title, message, cancelText, onCancelClickListener, confirmText, 0, onConfirmClickListener);
    }

    /**
     * One dialog at a time per activity, made anew by every showDialog; a messageColor of 0 keeps the colour.
     */
    public CommonTitleDialog showDialog(String title, String message, String cancelText, View.OnClickListener onCancelClickListener, String confirmText, int messageColor, View.OnClickListener onConfirmClickListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CommonTitleDialog(this);
        if (onConfirmClickListener != null) {
            dialog.setConfirmListener(onConfirmClickListener);
        }
        dialog.setCancelListener(onCancelClickListener);
        if (StringUtils.isNotBlank(title)) {
            dialog.setTitleText(title);
        }
        if (StringUtils.isNotBlank(message)) {
            dialog.setMessage(message);
        }
        if (StringUtils.isNotBlank(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        if (StringUtils.isNotBlank(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        if (messageColor != 0) {
            dialog.setMessageColor(messageColor);
        }
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the text of the input dialog once SubmitTextClickListener accepted it.
     */
    protected void submitText(String text) {
    }

    public void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ screen

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Hides the navigation bar (full screen and immersive from KitKat on) and hides it again
     * whenever the system shows it.
     */
    protected void initImmersiveMode() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        handler.post(immersiveToggleTask);
    }

    /**
     * Arguments of a tab's fragment: the navigation type under "extra_navtype".
     */
    protected Bundle createNavBundle(int navType) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.EXTRA_NAV_TYPE, navType);
        return bundle;
    }

    /**
     * Time of the last tab tap, for telling double taps (0: none pending).
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Two taps on the toolbar within 800 ms make a double tap.
     */
    private void onToolbarTap() {
        long now = System.currentTimeMillis();
        if (now - toolbarTapTime < 800) {
            toolbarTapTime = 0;
            onDoubleTap();
        } else {
            toolbarTapTime = now;
        }
    }

    /**
     * A double tap on the toolbar; screens that scroll go back to the top here.
     */
    protected void onDoubleTap() {
    }

    // ------------------------------------------------------------------ opening screens

    /**
     * Opens the screen with the extras (null: none); from an activity, for a result under the
     * request code, which comes back to its onActivityResult.
     */
    public static void launch(Context context, Class<?> screen, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launchActivity(Context context, Class<?> screen, Bundle extras, int requestCode) {
        launch(context, screen, extras, requestCode);
    }

    /**
     * Opens the screen with the extras (null: none).
     */
    public static void start(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ data

    public PreferUtil getPrefs() {
        return BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }

    public <T> T parseJson(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSONObject.parseObject(json, clazz);
        } catch (Exception e) {
            reportError(tag + "json4Obj", e);
            return null;
        }
    }

    public <T> T parseJson(String json, TypeReference<T> type) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            reportError(tag + "json4Type", e);
            return null;
        }
    }

    public <T> List<T> parseJsonList(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSONArray.parseArray(json, clazz);
        } catch (Exception e) {
            reportError(tag + "json4Objs", e);
            return null;
        }
    }

    public void reportError(String key, Throwable e) {
        HttpUtil.logCrash(key, e);
    }

    public List<BuildingVO> getBuildings() {
        return buildings;
    }

    /**
     * Loads the buildings of the user's organisation; onBuildingsLoaded gets them.
     */
    protected void loadBuildings() {
        if (buildingLoader == null) {
            buildingLoader = new GenericManager<>(new BuildingLoader(this));
        }
        buildingLoader.execute();
    }

    protected void onBuildingsLoaded(List<BuildingVO> buildings) {
    }

    /**
     * Whether this screen listens for alarm broadcasts while resumed.
     */
    protected boolean shouldLoadAlarms() {
        return true;
    }

    /**
     * Called by AlarmReceiver for an alarm broadcast while the activity is resumed: shows the
     * untreated alarms that the main screen's AlarmPopupLoader cached before sending it, the
     * first of them in the alarm dialog, whose button opens the messages. Subclasses of this
     * package may return what they load.
     */
    Object loadAlarmNotifies() {
        UserCacheItem cache = BFactoryHelper.getBFactory().getBean(UserCacheDao.class)
                .findCache(getPrefs().getString("accName", ""), UserCacheType.INDEX_ALARM);
        List<NotifiesVO> alarms = cache == null ? null : parseJsonList(cache.getContent(), NotifiesVO.class);
        if (alarms == null || alarms.isEmpty()) {
            return null;
        }
        NotifiesVO first = alarms.get(0);
        if (alarmDialog == null) {
            alarmDialog = AlarmDialog.create(this, 0, null);
            alarmDialog.setClickListener(v -> {
                alarmDialog.dismiss();
                startActivity(new Intent().setClassName(this, MESSAGES_SCREEN));
            });
        }
        if (!alarmDialog.isShowing()) {
            alarmDialog.show();
        }
        String position = StringUtils.isNotBlank(first.getPointName()) ? first.getPointName() : first.getDeviceName();
        String content = StringUtils.isBlank(first.getContent()) ? "设备发生报警，请及时查看" : first.getContent();
        alarmDialog.setInfo(position, first.getTime(), content);
        alarmDialog.setExtraText(String.valueOf(alarms.size()));
        return alarms;
    }

    /**
     * Called by the reload, retry and action buttons; screens that can reload do it here.
     */
    protected void onRefresh2() {
    }

    // ------------------------------------------------------------------ account and push

    /**
     * Sets the push alias of this device (a blank alias removes it). The tags stay as they are.
     */
    protected void updatePushAliasAndTags(String alias, Set<String> tags) {
        try {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (StringUtils.isBlank(alias)) {
                pushService.removeAlias(null, new RemoveAliasCallback(this));
            } else {
                pushService.addAlias(alias, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("push-aliyun", "onSuccess add alias success\n");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Log.d("push-aliyun", "onFailed add alias failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
                    }
                });
            }
        } catch (Exception e) {
            reportError("updatePushAlias", e);
        }
    }

    /**
     * Unbinds the account from the push service.
     */
    protected void unbindPushAccount() {
        try {
            PushServiceFactory.getCloudPushService().unbindAccount(new UnbindAccountCallback(this));
        } catch (Exception e) {
            reportError("unbindPushAccount", e);
        }
    }

    /**
     * Address of the member centre for the account: action login or logout, type 1 设备说, 2 设备邦.
     */
    public String buildVipCenterUrl(String action, String type) {
        String accName = getPrefs().getString("accName", "");
        String account;
        try {
            account = URLEncoder.encode(accName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            account = accName;
        }
        return ApiUrls.VIP_CENTER_URL + "?action=" + action + "&type=" + type + "&account=" + account;
    }

    /**
     * Ends the session: the login and camera tokens and the saved password go, and the login
     * screen opens with nothing behind it.
     */
    public void logout() {
        PreferUtil prefs = getPrefs();
        prefs.deleteForKey(HttpUtil.LOGIN_TOKEN_KEY);
        prefs.deleteForKey(AppConstants.ACCESS_TOKEN);
        prefs.deleteForKey(AppConstants.EXPIRE_TIME);
        prefs.deleteForKey("accPassword");
        unbindPushAccount();
        Intent intent = new Intent().setClassName(this, LOGIN_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
