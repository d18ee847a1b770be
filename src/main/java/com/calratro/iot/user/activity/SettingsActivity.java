/*
 * Drives the user settings screen: it shows the masked account name, organisation name and logo,
 * the cache size, an update badge and the NFC reading mode, and routes each row tap to another
 * screen or a dialog. Cache clearing and logout both go through CacheClearTask, and logout then
 * posts a delayed jump to the login screen. Picking a Bluetooth NFC reader needs a chain of steps:
 * the location permission check, then the Bluetooth enable request, then a scan shown in
 * BluetoothListDialog. The chosen reader, its connection flag and the NFC mode live in the shared
 * preferences, and changes are announced to other components as TextPair events on EventBus.
 */
package com.calratro.iot.user.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.CharacterUtil;
import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.setting.MessageSettingActivity;
import com.calratro.iot.user.activity.setting.ModifyAccountActivity;
import com.calratro.iot.user.activity.setting.ModifyPasswordActivity;
import com.calratro.iot.user.data.update.AppUpdater;
import com.calratro.iot.user.data.update.CheckCallback;
import com.calratro.iot.user.data.update.VersionCheckTask;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.start.UpdateParser;
import com.calratro.iot.user.util.AppConfig;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.SessionManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.task.CacheClearTask;
import com.calratro.iot.user.util.task.CacheSizeTask;
import com.calratro.iot.user.vo.AppVersionVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.dialog.BluetoothListDialog;
import com.tencent.bugly.beta.Beta;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.callback.scan.SingleFilterScanCallback;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.utils.BleUtil;
import com.xuexiang.xupdate.XUpdate;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed from onRequestPermissionsResult,
 * reports back through onPermissionsGranted and onPermissionsDenied.
 */
public class SettingsActivity extends BaseCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the system Bluetooth enable prompt. Code 1 continues into the permission
     * check and the device scan. Code 2 only posts "enableBle", because a reader address is
     * already saved.
     */
    private static final int REQUEST_CODE_ENABLE_BLE = 1;
    private static final int REQUEST_CODE_ENABLE_BLE_NFC = 2;

    private ImageView headImage;
    private TextView companyNameView;
    private TextView accountView;
    private TextView cacheSizeView;
    private TextView checkUpdateView;
    private TextView nfcStateView;
    private TextView nfcCheckValueView;
    private View nfcLineView;

    private VersionCheckTask versionCheckTask;
    private CacheSizeTask cacheSizeTask;
    private CacheClearTask clearCacheTask;
    private LinearLayout nfcDeviceLayout;
    private LinearLayout nfcCheckLayout;
    /**
     * Reader address read from the preference "nfcble_mac" just before scanning or choosing a
     * mode.
     */
    private String nfcMacAddress;
    /**
     * Scan mode: 1 is set by the terminal setting row and always opens the device list, 2 is set
     * by the NFC check row; startBleScan reads it.
     */
    private int scanMode = 1;
    private BluetoothListDialog bleDeviceDialog;

    /**
     * One shared callback instance, so the stopScan calls in the dialog listeners stop the same
     * scan that startScan began.
     */
    private ScanCallback scanCallback = new ScanCallback(new SettingsScanCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView, because the override looks up the views in the inflated
        // layout.
        setupToolbar(true);
        // Runs last, since it writes into the view fields bound by setupToolbar.
        fillViews();
    }

    @Override
    protected void setupToolbar(boolean homeAsUp) {
        // Binds the views and click handlers here, so every field is set before fillViews uses it.
        super.setupToolbar(homeAsUp);
        headImage = findViewById(R.id.imgHeadSculpture);
        companyNameView = findViewById(R.id.tvCompany);
        accountView = findViewById(R.id.tvAccount);
        checkUpdateView = findViewById(R.id.tvCheckUpdate);
        nfcStateView = findViewById(R.id.tvNfcState);
        nfcCheckValueView = findViewById(R.id.tvNfcCheckValue);
        nfcLineView = findViewById(R.id.viewNfcLine);
        //修改密码
        findViewById(R.id.tvModifyPassword).setOnClickListener(this);
        //我的账号
        findViewById(R.id.viewModifyAccount).setOnClickListener(this);
        //消息设置
        findViewById(R.id.viewMessageSetting).setOnClickListener(this);
        //检测更新
        findViewById(R.id.viewCheckUpdate).setOnClickListener(this);
        //清除缓存
        findViewById(R.id.viewClearCache).setOnClickListener(this);
        //NFC检查方式
        nfcCheckLayout = findViewById(R.id.viewNfcCheck);
        nfcCheckLayout.setOnClickListener(this);
        //NFC终端设置
        nfcDeviceLayout = findViewById(R.id.viewNfcDeviceSetting);
        nfcDeviceLayout.setOnClickListener(this);
        //注销登录
        findViewById(R.id.btnLogout).setOnClickListener(this);
        //显示缓存大小
        cacheSizeView = findViewById(R.id.tvCacheSize);
    }

    /**
     * Fills each row from the cached user and the preferences. Stored "nfc_checked" values map to
     * labels as 1 to external reader, 0 to built-in NFC, anything else to the third mode.
     */
    private void fillViews() {
        setTitle(R.string.title_activity_setting);
        refreshCacheSize();
        String accName = getPrefs().getString("accName", "");
        accountView.setText(MessageFormat.format("账号：{0}", CharacterUtil.convertToMasks(accName)));
        //显示单位名称和LOGO
        showOrgInfo();
        //查看是否有新版本
        showUpdateBadge();
        //检测该设备是否支持nfc，默认将不支持nfc设备隐藏
        if (NfcAdapter.getDefaultAdapter(this) == null) {
            // Devices without an NFC adapter cannot use built-in reading, so the mode row and its
            // divider are hidden.
            nfcCheckLayout.setVisibility(View.GONE);
            nfcLineView.setVisibility(View.GONE);
        }
        //不支持nfc或使用外接读卡器时显示NFC终端信息
        if (NfcAdapter.getDefaultAdapter(this) == null || getPrefs().getInt("nfc_checked", new int[]{2}) == 1) {
            // The terminal row is shown when there is no built-in NFC, or when the stored mode is
            // 1 (external reader).
            showNfcDeviceState();
        }
        //获取nfc检查方式
        if (getPrefs().getInt("nfc_checked", new int[]{3}) == 1) {
            nfcCheckValueView.setText(R.string.nfc_check_extra);
        } else if (getPrefs().getInt("nfc_checked", new int[]{3}) == 0) {
            nfcCheckValueView.setText(R.string.nfc_check_inlay);
        } else {
            nfcCheckValueView.setText(R.string.nfc_check_sao);
        }
    }

    /**
     * 显示单位名称和LOGO
     */
    private void showOrgInfo() {
        // A null user gives an empty organisation name and an empty logo URL, and loadLogo then
        // shows its fallback image.
        final UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (companyNameView != null) {
            companyNameView.setText(userVO == null ? "" : userVO.getOrgName());
        }
        String logoUrl = userVO == null ? "" : userVO.getLogoOssPath();
        loadLogo(logoUrl);
    }

    /**
     * 有新版本时显示更新提示
     */
    private void showUpdateBadge() {
        // The badge shows when either source reports a newer version code than the installed one.
        // The code cached in preferences is checked first, then the Bugly upgrade info. For
        // example, local 20 with cached 21 shows the badge; with cached 0 and no Bugly info it is
        // hidden.
        int versionCodeLocal = AppUtils.getVersionCode(this);
        if (getPrefs().getInt("key_cache_remote_versioncode", new int[]{0}) > versionCodeLocal) {
            checkUpdateView.setVisibility(View.VISIBLE);
        } else if (Beta.getUpgradeInfo() != null) {
            if (Beta.getUpgradeInfo().versionCode > versionCodeLocal) {
                checkUpdateView.setVisibility(View.VISIBLE);
            } else {
                checkUpdateView.setVisibility(View.GONE);
            }
        } else {
            checkUpdateView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示NFC蓝牙终端信息及连接状态
     */
    private void showNfcDeviceState() {
        nfcDeviceLayout.setVisibility(View.VISIBLE);
        nfcLineView.setVisibility(View.VISIBLE);
        // Shows "无" when no reader address is saved. Otherwise it shows the name with a connected
        // or disconnected mark, and the address on the next line. For example, name Reader with
        // the flag true gives "Reader(已连接)" and then the address.
        String mac = getPrefs().getString("nfcble_mac", "");
        String name = getPrefs().getString("nfcble_name", "");
        boolean connected = getPrefs().getBoolean("nfcble_statu", false);
        if (StringUtils.isBlank(mac)) {
            nfcStateView.setText("无");
        } else {
            if (connected) {
                nfcStateView.setText(MessageFormat.format("{0}(已连接)\n{1}", name, mac));
            } else {
                nfcStateView.setText(MessageFormat.format("{0}(未连接)\n{1}", name, mac));
            }
        }
    }

    /**
     * 获取缓存大小
     */
    private void refreshCacheSize() {
        // If a size task is already running, the whole refresh is skipped, including the immediate
        // value, so two tasks never race to write the same label.
        if (cacheSizeTask != null && cacheSizeTask.getStatus() == AsyncTask.Status.RUNNING) {
            return ;
        }
        try {
            AppConfig appConfig = BFactoryHelper.getBFactory().getBean(AppConfig.class);
            long cacheSize = appConfig.getCacheSize();
            // The AppConfig part is shown at once, before the async total arrives. Anything under
            // 1024 bytes reads "0KB"; for example, 512 bytes shows "0KB" and 2048 bytes goes to
            // FileUtils.formatSize.
            if (cacheSize < 1024) {
                cacheSizeView.setText("0KB");
            } else {
                cacheSizeView.setText(FileUtils.formatSize(cacheSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 异步获取其余缓存大小
        cacheSizeTask = new CacheSizeTask(this, cacheSize -> showCacheSize(cacheSize));
        // Before API 11 the plain execute is used. From API 11 the thread pool keeps the task from
        // queuing behind other AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            cacheSizeTask.execute();
        } else {
            cacheSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 显示缓存大小
     */
    private void showCacheSize(Double glideCacheSize) {
        // The callback from CacheSizeTask. It adds the Glide figure to a fresh AppConfig size and
        // uses the same 1024-byte floor. If AppConfig throws, the total stays 0 and the label
        // reads "0KB".
        long cacheSize = 0;
        try {
            AppConfig appConfig = BFactoryHelper.getBFactory().getBean(AppConfig.class);
            cacheSize = appConfig.getCacheSize() + glideCacheSize.longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheSize < 1024) {
            cacheSizeView.setText("0KB");
        } else {
            cacheSizeView.setText(FileUtils.formatSize(cacheSize));
        }
    }

    @Override
    public void onClick(View view) {
        // Each clickable row dispatches here by view id. Ids not listed in the cases are ignored.
        switch (view.getId()) {
            case R.id.tvModifyPassword:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.viewModifyAccount:
                startActivity(new Intent(this, ModifyAccountActivity.class));
                break;
            case R.id.viewMessageSetting:
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
            case R.id.viewCheckUpdate:
                // XUpdate does the whole check and prompt, with UpdateParser turning the server
                // reply into update info.
                XUpdate.newBuild(this)
                        .updateUrl("https://updates.example/base/app_upgrade/latest_version?sid=SID_PLACEHOLDER")
                        .updateParser(new UpdateParser()).update();
                break;
            case R.id.viewClearCache:
                // Only the positive button in this dialog starts the clear, through
                // onClearCacheConfirmed.
                ViewUtil.showAlertWithCancel(context, this::onClearCacheConfirmed,
                        "您确定要清除本地缓存么？",
                        "本次清除内容包括：\n1、网络数据缓存；\n2、所有图片缓存；\n3、消息中心缓存。",
                        "确定");
                break;
            case R.id.btnLogout:
                showLogoutDialog();
                break;
            case R.id.viewNfcCheck:
                // Mode 2 marks the scan as started from the NFC check row rather than the terminal
                // setting row.
                scanMode = 2;
                showNfcCheckDialog();
                break;
            case R.id.viewNfcDeviceSetting:
                // The terminal row skips the mode dialog and goes straight into the permission,
                // Bluetooth and scan chain.
                scanMode = 1;
                checkLocationPermission();
                break;
            default:
        }
    }

    private void onClearCacheConfirmed(DialogInterface dialog, int which) {
        // Only the positive button acts here; other buttons do nothing in this method.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // clearCache is handed to CacheClearTask as its listener, and the task shows a
            // progress dialog because the flag is true.
            runClearCacheTask(true, this::clearCache);
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Clears the AppConfig and database caches and the web cookies, then re-measures so the
        // label drops to the new size.
        clearUserCache();
        clearWebCookies(getApplicationContext());
        showToast("清除成功");
        refreshCacheSize();
    }

    /**
     * 清除Web缓存
     * @param context Context
     */
    public static void clearWebCookies(Context context) {
        try {
            // CookieSyncManager must exist before its getInstance call. Any exception is printed
            // and swallowed, so cookie clearing never interrupts logout or cache clearing.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动清除缓存线程
     */
    private void runClearCacheTask(boolean showDialog, CacheClearTask.CacheClearListener callback) {
        // A clear task already running makes this call a no-op, so the new callback is not run.
        if (clearCacheTask != null && clearCacheTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        clearCacheTask = new CacheClearTask(this, showDialog, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            clearCacheTask.execute();
        } else {
            clearCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Loads the organisation logo as a circle, with logo_me as both placeholder and error image.
     * An empty URL from showOrgInfo just ends on that image.
     */
    private void loadLogo(String logoUrl) {
        if (headImage != null) {
            Glide.with(this).asDrawable().apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(RequestOptions.placeholderOf(R.drawable.logo_me)).apply(RequestOptions.errorOf(R.drawable.logo_me))
                    .apply(RequestOptions.priorityOf(Priority.HIGH)).apply(RequestOptions.circleCropTransform()).load(logoUrl).into(headImage);
        }
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        // Runs a VersionCheckTask whose results come back to UpgradeCallback, using the same
        // executor choice by API level as the other tasks.
        int sdk = android.os.Build.VERSION.SDK_INT;
        versionCheckTask = new VersionCheckTask(this, true, new UpgradeCallback());
        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            versionCheckTask.execute();
        } else {
            versionCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 展示注销登录
     */
    private void showLogoutDialog() {
        ViewUtil.showAlertWithCancel(context, this::onLogoutConfirmed,
                "确定要注销登录吗？");
    }

    /**
     * 确认注销登录
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Disables logout so repeated taps cannot queue more logout runs while the clear task
            // is working.
            findViewById(R.id.btnLogout).setEnabled(false);
            try {
                // Clearing runs without a progress dialog, and performLogout is the listener that
                // finishes the logout.
                runClearCacheTask(false, this::performLogout);
            } catch (Exception e) {
                e.printStackTrace();
                reportError("appLogout", e);
            }
        } else {
            dialog.dismiss();
        }
    }

    private void performLogout() {
        // Clears notifications, the user caches and cookies, the push alias and tags, and the
        // session "times" value, before the screen changes.
        cancelNotifications();
        clearUserCache();
        clearWebCookies(getApplicationContext());
        //清除注册信息
        updatePushAliasAndTags(null, null);
        SessionManager.getInstance().remove("times");
        //延迟进入到login页面
        final Handler handler = new Handler();
        // navigateToLogin runs on this thread's looper 500 ms later, after the clearing above has
        // finished.
        handler.postDelayed(this::navigateToLogin, 500);
    }

    private void navigateToLogin() {
        // Preferences are wiped only here, after clearUserCache has read "accName" to key its
        // deletions. Clearing them earlier would leave an empty user id. The new login screen
        // starts before the old activities are shut down.
        clearPreferences();
        startActivity(new Intent(this, LoginActivity.class));
        SystemApplication.b().shutdownActivities();
    }

    /**
     * 清除用户缓存数据
     */
    private void clearUserCache() {
        // Each step has its own try, so a failure in AppConfig still lets the splash preferences
        // and database rows be removed.
        try {
            AppConfig appConfig = BFactoryHelper.getBFactory().getBean(AppConfig.class);
            appConfig.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 删除启动页图片缓存
        getPrefs().deleteForKey("key_cache_splash_img_vo");
        getPrefs().deleteForKey("key_cache_splash_img_down_success");
        UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        // Cache rows are keyed by the account name. When no name is stored, the empty string is
        // used as the key.
        String userId = getPrefs().getString("accName", "");
        try {
            //清除所有实时监测缓存数据
            userCacheDao.deleteCache(userId,UserCacheType.TAB_SHISHIJIANCE);
            userCacheDao.deleteCache(userId,UserCacheType.TAB_SHISHIJIANCE_PRESSURE);
            userCacheDao.deleteCache(userId,UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空本地保存的设置数据
     */
    private void clearPreferences() {
        try {
            // Errors are printed and ignored, so navigation to the login screen still happens.
            getPrefs().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有通知
     */
    final void cancelNotifications() {
        // getSystemService can return null, so the check guards cancelAll.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Only tasks still running are cancelled, with interruption, before the activity is torn
        // down.
        if (versionCheckTask != null && versionCheckTask.getStatus() == AsyncTask.Status.RUNNING) {
            versionCheckTask.cancel(true);
        }
        if (cacheSizeTask != null && cacheSizeTask.getStatus() == AsyncTask.Status.RUNNING) {
            cacheSizeTask.cancel(true);
        }
        if (clearCacheTask != null && clearCacheTask.getStatus() == AsyncTask.Status.RUNNING) {
            clearCacheTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 检查蓝牙是否可用并开始扫描
     */
    private void checkBleAndScan() {
        // If Bluetooth is off, the system prompt is shown, and the scan resumes from
        // onActivityResult on REQUEST_CODE_ENABLE_BLE.
        if (BleUtil.isSupportBle(this)) {
            if (!BleUtil.isBleEnable(this)) {
                BleUtil.enableBluetooth(this, REQUEST_CODE_ENABLE_BLE);
            } else {
                startBleScan();
            }
        } else {
            showToast("不支持蓝牙！");
        }
    }

    private void startBleScan() {
        // The dialog is created once and reused. The listeners and title are set again on each
        // scan.
        if (bleDeviceDialog == null) {
            bleDeviceDialog = new BluetoothListDialog(this);
        }
        bleDeviceDialog.setTitleText("请选择NFC终端");
        bleDeviceDialog.setCancelText("取消");
        bleDeviceDialog.setClickListener(this::onScanButtonClick);
        bleDeviceDialog.setOnCancelListener(this::onScanCancel);
        bleDeviceDialog.setOnDismissListener(this::onScanDismiss);
        bleDeviceDialog.setItemClickListener(this::onBleDeviceSelected);

        // Read again here because the user may have picked or changed a reader since the last
        // scan.
        nfcMacAddress = getPrefs().getString("nfcble_mac");

        // Mode 1, or mode 2 with no saved address, shows the list and scans for all devices. Mode
        // 2 with a saved address scans only for that address through SettingsNfcScanCallback, with
        // no list.
        if (scanMode == 1) {
            if (!bleDeviceDialog.isShowing()) {
                bleDeviceDialog.show();
            }
            ViseBle.getInstance().startScan(scanCallback);
        } else if (!TextUtils.isEmpty(nfcMacAddress)) {
            // SingleFilterScanCallback limits results to the one MAC address, so only the known
            // reader is reported.
            ViseBle.getInstance().startScan(new SingleFilterScanCallback(new SettingsNfcScanCallback(this)).setDeviceMac(nfcMacAddress));
        } else {
            if (!bleDeviceDialog.isShowing()) {
                bleDeviceDialog.show();
            }
            ViseBle.getInstance().startScan(scanCallback);
        }
    }

    private void onScanButtonClick(View v) {
        // Every way of closing the list (button, cancel, dismiss) stops the shared scan, so
        // scanning never outlives the dialog.
        ViseBle.getInstance().stopScan(scanCallback);
    }

    private void onScanCancel(DialogInterface di) {
        ViseBle.getInstance().stopScan(scanCallback);
    }

    private void onScanDismiss(DialogInterface di) {
        ViseBle.getInstance().stopScan(scanCallback);
    }

    private void onBleDeviceSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null item leaves the dialog open and saves nothing.
        final BluetoothLeDevice selectedDevice = (BluetoothLeDevice) parent.getItemAtPosition(position);
        if (selectedDevice == null) {
            return ;
        }
        // The address and name are saved first, so showNfcDeviceState and any "connectBle" handler
        // read the new reader. Dismissing the dialog then stops the scan.
        getPrefs().saveString("nfcble_mac", selectedDevice.getAddress());
        getPrefs().saveString("nfcble_name", selectedDevice.getName());
        showNfcDeviceState();
        EventBus.getDefault().post(new TextPair("connectBle"));
        bleDeviceDialog.dismiss();
    }

    /**
     * Pushes the store's current device list into the dialog, sized by screen height.
     * setDeviceStore lets the same runnable be posted again with a newer store.
     */
    class DeviceListRefresher implements Runnable {
        BluetoothLeDeviceStore deviceStore;
        public DeviceListRefresher(BluetoothLeDeviceStore deviceStore) {
            this.deviceStore = deviceStore;
        }
        public void setDeviceStore(BluetoothLeDeviceStore deviceStore) {
            this.deviceStore = deviceStore;
        }
        @Override
        public void run() {
            bleDeviceDialog.setDevices(deviceStore.getDeviceList(), getScreenHeight());
        }
    }

    private void showNfcCheckDialog() {
        int nfcState;
        // The stored mode becomes the preselected index: 1 and 2 keep their value, and 0 or any
        // other value selects 0. The index matches the order of nfc_arr_check, and the same number
        // is saved back.
        if (getPrefs().getInt("nfc_checked", new int[]{3}) == 1) {
            nfcState = 1;
        } else if (getPrefs().getInt("nfc_checked", new int[]{3}) == 2) {
            nfcState = 2;
        } else {
            nfcState = 0;
        }

        // The array supplies the labels, and onNfcCheckSelected writes the chosen label into the
        // mode row.
        final String[] arr = getResources().getStringArray(R.array.nfc_arr_check);
        AlertDialog.Builder nfcCheckBuilder = new AlertDialog.Builder(this);
        nfcCheckBuilder.setTitle(R.string.dialog_title_nfc_type);
        nfcCheckBuilder.setSingleChoiceItems(arr, nfcState, (dialog, which) -> onNfcCheckSelected(arr, dialog, which));
        nfcCheckBuilder.create().show();
    }

    private void onNfcCheckSelected(String[] arr, DialogInterface dialog, int which) {
        // Index 0 is built-in NFC. It hides the reader rows, saves 0 and posts "closeBle"; if NFC
        // is switched off it sends the user to the NFC settings.
        if (which == 0) {
            nfcDeviceLayout.setVisibility(View.GONE);
            nfcLineView.setVisibility(View.GONE);
            getPrefs().saveInt("nfc_checked", 0);
            EventBus.getDefault().post(new TextPair("closeBle"));
            nfcCheckValueView.setText(arr[0]);
            if (!NfcAdapter.getDefaultAdapter(this).isEnabled()) {
                showToast(getString(R.string.toast_msg_nfc_unenable));
                openNfcSettings();
            }
        } else if (which == 1) {
            // Index 1 is the external reader. The connected flag is reset to false first, so the
            // row shows "未连接" until a connection reports back.
            getPrefs().saveBoolean("nfcble_statu", false);
            showNfcDeviceState();
            showToast(getString(R.string.toast_msg_open_nfc));
            getPrefs().saveInt("nfc_checked", 1);
            nfcMacAddress = getPrefs().getString("nfcble_mac");
            // Without a saved reader the user must pick one, which starts the permission and scan
            // chain. With one saved, only Bluetooth needs to be on, and "enableBle" is posted at
            // once or after request code 2 succeeds.
            if (TextUtils.isEmpty(nfcMacAddress)) {
                checkLocationPermission();
            } else {
                if (!BleUtil.isBleEnable(this)) {
                    BleUtil.enableBluetooth(this, REQUEST_CODE_ENABLE_BLE_NFC);
                } else {
                    EventBus.getDefault().post(new TextPair("enableBle"));
                }
            }
            nfcCheckValueView.setText(arr[1]);
        } else if (which == 2) {
            // Index 2 hides the reader rows, saves 2 and posts "closeBle", the same as index 0 but
            // without the NFC settings prompt.
            nfcDeviceLayout.setVisibility(View.GONE);
            nfcLineView.setVisibility(View.GONE);
            showToast(getString(R.string.toast_msg_open_sao));
            getPrefs().saveInt("nfc_checked", 2);
            nfcCheckValueView.setText(arr[2]);
            EventBus.getDefault().post(new TextPair("closeBle"));
        }
        // Any choice closes the dialog, including the same choice made again.
        dialog.dismiss();
    }

    private void openNfcSettings() {
        try {
            // If no activity handles the NFC settings action, the exception sends the user to the
            // general settings instead.
            startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 0);
        } catch (Exception e) {
            startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Dismissing here fires the dismiss listener, which also stops the running scan.
        if (bleDeviceDialog != null && bleDeviceDialog.isShowing()) {
            bleDeviceDialog.dismiss();
        }
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a TextPair already posted with postSticky is delivered
     * as soon as the activity registers. This lets a status change made while the screen was
     * hidden still refresh the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateNfcState(TextPair data) {
        if (data == null) {
            return ;
        }
        if (StringUtils.isBlank(data.first)) {
            return ;
        }
        // Only "update" events are handled; other TextPair keys such as "connectBle" are ignored
        // here.
        if (data.first.equals("update")) {
            showNfcDeviceState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results continue a flow; a cancelled Bluetooth prompt or settings screen
        // leaves everything as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ENABLE_BLE) {
                checkLocationPermission();
            } else if (requestCode == REQUEST_CODE_ENABLE_BLE_NFC) {
                EventBus.getDefault().post(new TextPair("enableBle"));
            } else if (requestCode == locationPermissionRequestCode) {
                // This request code comes back from the AppSettingsDialog. The scan resumes only
                // if the user actually granted the permission there.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    checkBleAndScan();
                }
            }
        }
    }

    /**
     * 定位权限请求码
     */
    private final int locationPermissionRequestCode = 0x2712;

    public void checkLocationPermission() {
        String[] perms = { Manifest.permission.ACCESS_COARSE_LOCATION };
        // Runtime permissions exist only above API 22. Older devices grant the permission at
        // install, so they go straight to the Bluetooth check.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                checkBleAndScan();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取模糊定位权限,以保证蓝牙功能正常使用", locationPermissionRequestCode, perms);
            }
        } else {
            checkBleAndScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // The field is final and has a constant initialiser, so it can serve as a case label.
            case locationPermissionRequestCode:
                checkBleAndScan();
                break;
            default:
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String title = "权限已经被您拒绝";
        String message = "如果不打开此权限，手机可能不会识别紧急报警电话,点击确定去打开权限";

        // The generic texts cover other request codes; the location code swaps in texts about the
        // Bluetooth card reader.
        if (requestCode == locationPermissionRequestCode) {
            title = "模糊定位权限已经被您拒绝";
            message = "如果不打开此权限，将无法连接蓝牙读卡器,点击确定去打开权限";
        }

        // If the permission is permanently denied, asking again cannot show the system prompt. For
        // the location code the app settings screen is opened instead, and its result returns to
        // onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == locationPermissionRequestCode) {
                //这里是启动app权限设置界面
                new AppSettingsDialog.Builder(this).setTitle(title).setRationale(message).setRequestCode(requestCode).build().show();
            } else {
                // For other request codes, a permanent denial only records that the contact
                // permission should no longer be requested.
                getPrefs().saveBoolean("is_need_permission_contact", false);
            }
        } else {
            showPermissionDeniedDialog(requestCode);
        }
    }

    /**
     * Shared button handler that just closes the dialog. It is used for the "拒绝" button and for
     * "暂不更新".
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showPermissionDeniedDialog(int requestCode) {
        String message = "拒绝联系人权限，手机可能不会识别紧急报警电话";

        if (requestCode == locationPermissionRequestCode) {
            message = "拒绝模糊定位权限，将无法连接蓝牙读卡器";
        }

        // The negative "取消" button retries the request through retryPermission, and the positive
        // "拒绝" button only closes the dialog. The dialog cannot be cancelled, so one of the two
        // must be chosen.
        new AlertDialog.Builder(context).setTitle("提醒").setMessage(message).setNegativeButton("取消", (di, which) -> retryPermission(requestCode, di, which)).setPositiveButton("拒绝", SettingsActivity::dismissDialog)
                .setCancelable(false).create().show();
    }

    private void retryPermission(int requestCode, DialogInterface di, int i) {
        di.dismiss();
        // Only the location code leads to a new request; other codes just close the dialog.
        if (requestCode == locationPermissionRequestCode) {
            checkLocationPermission();
        }
    }

    /**
     * Click listener that only dismisses the dialog it belongs to.
     */
    class DismissClickListener implements DialogInterface.OnClickListener {

        private CacheClearTask.CacheClearListener callback;

        public DismissClickListener(CacheClearTask.CacheClearListener callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class UpgradeCallback implements CheckCallback {
        /**
         * Receives the VersionCheckTask result. The progress dialog is closed first on both the
         * result and the cancel path.
         */
        final SettingsActivity activity = SettingsActivity.this;
        @Override
        public void onCheckResult(AppVersionVO appVersion) {
            dismissProgressDialog();
            // Only CODE_CREATED means a newer version. Then the badge is refreshed, and isForce
            // equal to 1 picks the non-cancelable dialog. Code 101 and every other code only show
            // the server message.
            if (appVersion.getCode() == ErrorCodes.CODE_CREATED) {    //有新版本
                showUpdateBadge();
                if (appVersion.getIsForce() == 1) {    //强制更新
                    showForceUpdateDialog(appVersion);
                } else {
                    showOptionalUpdateDialog(appVersion);
                }
            } else if (appVersion.getCode() == 101) {
                showToast(appVersion.getMessage());
            } else {    //无新版本
                showToast(appVersion.getMessage());
            }
        }

        @Override
        public void onCheckCancelled() {
            dismissProgressDialog();
        }

        /**
         * 显示强制更新界面
         */
        private void showForceUpdateDialog(AppVersionVO appVersion) {
            // The forced prompt offers only "现在更新", and UpgradeClickListener handles the press.
            ViewUtil.showAlert(context, true, new UpgradeClickListener(false, appVersion),
                    "版本更新", AppUpdater.describeVersion(appVersion), "现在更新");
        }

        /**
         * 显示可选更新对话框
         */
        private void showOptionalUpdateDialog(AppVersionVO appVersion) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingsActivity.this.context, R.style.DialogLightTheme);
            builder.setTitle("版本更新");
            builder.setMessage(AppUpdater.describeVersion(appVersion));
            builder.setPositiveButton("现在更新", new UpgradeClickListener(false, appVersion));
            // The optional dialog cannot be cancelled by back or an outside touch, so the user
            // must choose one of the two buttons.
            builder.setNeutralButton("暂不更新", SettingsActivity::dismissDialog);
            android.app.AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        class UpgradeClickListener implements DialogInterface.OnClickListener {
            /**
             * Handles the update buttons for both dialogs. The positive button starts AppUpdater
             * with the download URL, size and version name, and reports progress through
             * SettingsUpdateCallback.
             */
            final UpgradeCallback callback = UpgradeCallback.this;
            private AppVersionVO appVersion;
            boolean isForce;

            public UpgradeClickListener(boolean isForce, AppVersionVO appVersion) {
                this.isForce = isForce;
                this.appVersion = appVersion;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    new AppUpdater(SettingsActivity.this, appVersion.getDownloadUrl(), appVersion.getSize(),appVersion.getVersionName(), new SettingsUpdateCallback(this));
                } else  if(isForce){    //退出程序
                    // Any other button clears the whole activity stack, but only when the listener
                    // was built with isForce set to true.
                    SystemApplication.b().clearActivitiesFromStack();
                }
            }
        }
    }
}
