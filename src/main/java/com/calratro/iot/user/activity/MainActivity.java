/*
 * Main tabbed screen that also drives the report filters, the alarm popup, push registration,
 * emergency contacts and an external BLE NFC card reader. onCreate wires the tabs and report
 * controls, registers for EventBus and a broadcast, and starts the push, logo, camera-token and
 * phone loads. reportType and reportDate hold the report filter, and loadReport pushes it into the
 * report fragment whenever the type, day or month changes. The reader service is bound on demand,
 * device scans run through ViseBle, and a card uid read is posted on EventBus under the top
 * activity's simple name. onDestroy undoes every registration and binding.
 */
package com.calratro.iot.user.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.MainTabActivity;
import com.calratro.iot.user.activity.message.MsgActivity;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.fragment.Fragment_IncludeDaily;
import com.calratro.iot.user.fragment.Fragment_Index;
import com.calratro.iot.user.fragment.Fragment_Mine;
import com.calratro.iot.user.service.BleNfcDeviceService;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.push.PushManager;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.dialog.AlarmDialog;
import com.calratro.iot.user.widget.dialog.BluetoothListDialog;
import com.dk.bleNfc.Exception.DeviceNoResponseException;
import com.dk.bleNfc.codec.HexUtil;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.callback.scan.SingleFilterScanCallback;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.utils.BleUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主界面：首页、报表、我的三个标签，持有蓝牙NFC读卡服务和报警弹窗
 */
public class MainActivity extends MainTabActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * onActivityResult matches this code and retries connectBleService only when the user turned
     * Bluetooth on.
     */
    private static final int REQUEST_CODE_ENABLE_BLE = 1;
    /**
     * The EasyPermissions callbacks act only on results carrying this code.
     */
    private static final int REQUEST_CODE_CONTACTS = 0x2713;

    /**
     * Tab positions; they follow the order of the radio buttons.
     */
    private static final int TAB_INDEX = 0;
    /**
     * Also indexes tabIds, whose entry is the tag loadReport uses to find the report fragment.
     */
    private static final int TAB_REPORT = 1;
    private static final int TAB_MINE = 2;

    /**
     * Stays null until the service connects and is cleared again in unbindNfcService.
     * connectBleService binds first whenever it is null.
     */
    BleNfcDeviceService bleNfcService;
    /**
     * Stays null when no reader is attached. waitNfcResponse and dispatchNfcTagId then do nothing,
     * and dispatchNfcTagId returns false.
     */
    public com.dk.bleNfc.a.a_2 nfcReader;
    final NfcConnectionCallback nfcCallback = new NfcConnectionCallback(this);
    /**
     * Address of the chosen terminal, reloaded from "nfcble_mac" before each connect attempt.
     */
    String nfcMac;
    final Handler nfcHandler = new NfcHandler(this);
    /**
     * The scan behind the device chooser; every stopScan call names this one callback.
     */
    final ScanCallback scanCallback = new ScanCallback(new DeviceChooserScanCallback(this));
    /**
     * Read by saveEmergencyContactsIfAllowed. An empty list writes nothing and asks for no
     * permission.
     */
    final List<String> emergencyPhones = new ArrayList<>();

    private MainServiceConnection serviceConnection;
    /**
     * Holds the result of bindService, so a failed bind leaves it false and the next call tries
     * again. unbindService is called only when it is true.
     */
    private boolean serviceBound;
    private AlarmMessageReceiver messageReceiver;
    private BluetoothListDialog bleDeviceDialog;
    private AlarmDialog alarmDialog;
    /**
     * The loaders are created lazily, reused on later calls and cancelled in onDestroy.
     */
    private GenericManager alarmLoader;
    private QueryManager phoneLoader;
    private QueryManager tokenLoader;

    /**
     * String forms of the tab title resource ids, used as the tab fragments' tags.
     */
    private String[] tabIds;
    /**
     * day or month, chosen on the report tab's switch bar; the day is reportDate, the month the one the month button shows.
     */
    private String reportType = "day";
    private final Calendar reportDate = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.layout_main_tabs);
        tabIds = new String[]{String.valueOf(R.string.tab_index), String.valueOf(R.string.tab_report),
                String.valueOf(R.string.tab_mine)};
        setupTabsDefault(new Class<?>[]{Fragment_Index.class, Fragment_IncludeDaily.class, Fragment_Mine.class}, tabIds);
        if (getSwitchBar() != null) {
            getSwitchBar().setOnCheckedChangeListener(this::onReportTypeChecked);
        }
        // The report starts on today's daily report, as the report tab does.
        if (getQueryDatePopView() != null) {
            getQueryDatePopView().addValueListener(this::onReportDayPicked);
        }
        if (getQueryMonthView() != null) {
            getQueryMonthView().setOnSelectListener(this::onReportMonthPicked);
        }
        // Position 0 opens the index tab first.
        selectMainTab(0);

        EventBus.getDefault().register(this);
        messageReceiver = new AlarmMessageReceiver(this);
        // Unregistered in onDestroy. Losing that pairing would leak the receiver past the
        // activity.
        registerReceiver(messageReceiver, new IntentFilter("com.calratro.iot.user.received.message.jpush"));

        bindPushAccount();
        loadToolbarLogo();
        refreshCameraToken();
        loadEmergencyPhones();

        // The reader service is bound at once only when the external reader was chosen; the
        // choice dialogs and the settings bind it later through connectBleService.
        if (getPrefs().getInt("nfc_checked", new int[]{3}) == 1) {
            bindNfcService();
        }
    }

    @Override
    protected boolean shouldLoadAlarms() {
        // The alarm popup of this screen is loaded by startDataLoad, whose own broadcast would
        // otherwise start it again.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the popup reflects alarms that arrived while away. startDataLoad
        // skips the call while a load is still running.
        startDataLoad();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the launching intent so later getIntent calls see the notification's extras.
        setIntent(intent);
        // Opened again, e.g. from a notification: the alias is added once more.
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        try {
            if (user != null && StringUtils.isNotBlank(user.getId())) {
                getPushService().addAlias(user.getId(), new AddAliasRetryCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDataLoad();
    }

    @Override
    public void onTabSelected(int checkedId) {
        int index;
        if (checkedId == R.id.rbtnIndex) {
            index = TAB_INDEX;
        } else if (checkedId == R.id.rbtnReportInfo) {
            index = TAB_REPORT;
        } else if (checkedId == R.id.rbtnMine) {
            index = TAB_MINE;
        } else {
            // clearCheck reports -1 before the new button is checked.
            return;
        }
        // The date and month controls exist only for the report tab and are hidden on the others.
        setControlsVisibility(index == TAB_REPORT ? View.VISIBLE : View.GONE);
        if (index == TAB_REPORT) {
            showReportControls();
        }
        boolean firstReport = index == TAB_REPORT && !getSelectedTabs().contains(String.valueOf(TAB_REPORT));
        showTab(index);
        if (firstReport) {
            // The report's first showing is set up as a choice is: the report of the date button's day.
            getSupportFragmentManager().executePendingTransactions();
            loadReport();
        }
        notifyListeners();
    }

    /**
     * 日报/月报切换
     */
    private void onReportTypeChecked(RadioGroup group, int checkedId) {
        // Any other id, such as -1 while the group is cleared, leaves the type unchanged and loads
        // nothing.
        if (checkedId == R.id.rbtnDay) {
            reportType = "day";
        } else if (checkedId == R.id.rbtnMonth) {
            reportType = "month";
        } else {
            return;
        }
        showReportControls();
        loadReport();
    }

    private void onReportDayPicked(String day, String year, String month) {
        // The picker's month is 1-based and Calendar's is 0-based, so a picked "3" is stored as 2
        // (March). Non-numeric text would throw NumberFormatException.
        reportDate.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        loadReport();
    }

    /**
     * Both arguments go unused. formatReportDate reads the month back from the month view.
     */
    private void onReportMonthPicked(int year, int month) {
        // The wheel holds the month picked, which its button then shows.
        loadReport();
    }

    private void showReportControls() {
        // Day mode shows the date view and hides the month view, and month mode does the reverse.
        boolean day = "day".equals(reportType);
        if (getQueryDateView() != null) {
            getQueryDateView().setVisibility(day ? View.VISIBLE : View.GONE);
        }
        if (getQueryMonthView() != null) {
            getQueryMonthView().setVisibility(day ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDateButtonClicked(View view) {
        // The previous-date button steps back one unit and any other button steps forward.
        int step = view.getId() == R.id.ivPreDate ? -1 : 1;
        if ("day".equals(reportType)) {
            // Calendar.add carries over month and year, so stepping back from the first of a month
            // lands on the last day of the month before.
            reportDate.add(Calendar.DAY_OF_MONTH, step);
            if (getQueryDateView() != null) {
                getQueryDateView().updateTitle(view, new SimpleDateFormat("MM/dd", Locale.CHINA).format(reportDate.getTime()));
            }
        } else {
            // The wheel and its button move together.
            getQueryMonthView().setMonth(step > 0);
        }
        loadReport();
    }

    /**
     * Day mode gives reportDate as yyyy-MM-dd and month mode gives whatever the month view holds.
     */
    private String formatReportDate() {
        if (!"day".equals(reportType)) {
            return getQueryMonthView().getTime();
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(reportDate.getTime());
    }

    private void loadReport() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabIds[TAB_REPORT]);
        // Nothing happens until the report fragment exists and has created its view, which is why
        // onTabSelected flushes pending transactions first.
        if (fragment instanceof Fragment_IncludeDaily && fragment.getView() != null) {
            ((Fragment_IncludeDaily) fragment).setReportType(reportType, formatReportDate());
        }
    }

    /**
     * 设备邦地址
     */
    public String buildUrl(String action, String type) {
        return buildVipCenterUrl(action, type);
    }

    // ---------------------------------------------------------------- push, logo, token, phones

    private CloudPushService getPushService() {
        return PushServiceFactory.getCloudPushService();
    }

    /**
     * The account name and the user alias are bound independently, each only when present. An
     * exception from either skips the rest, including PushManager registration.
     */
    private void bindPushAccount() {
        String accName = getPrefs().getString("accName", "");
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        try {
            if (StringUtils.isNotBlank(accName)) {
                getPushService().bindAccount(accName, new BindAccountCallback(this));
            }
            if (user != null && StringUtils.isNotBlank(user.getId())) {
                getPushService().addAlias(user.getId(), new AddAliasCallback(this));
            }
            PushManager.getInstance().register(getApplicationContext());
        } catch (Exception e) {
            // A push SDK failure must not stop the main screen.
            e.printStackTrace();
        }
    }

    /**
     * Loads the organisation logo into the toolbar and keeps the system logo cached for the
     * splash screen.
     */
    private void loadToolbarLogo() {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user == null) {
            return;
        }
        if (StringUtils.isNotBlank(user.getLogoOssPath())) {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // later starts need no download.
            Glide.with(this).asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .load(user.getLogoOssPath()).into(new SplashDrawableTarget(this));
        }
        // Skipped once the "key_cache_splash_img_down_success" flag is true. The application
        // context keeps the load from being tied to this activity's lifecycle.
        if (StringUtils.isNotBlank(user.getAppLogo())
                && !getPrefs().getBoolean("key_cache_splash_img_down_success", false)) {
            Glide.with(getApplicationContext()).asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .load(user.getAppLogo()).into(new SplashImageTarget(this));
        }
    }

    /**
     * Does nothing on a screen without an action bar.
     */
    void setToolbarLogo(Drawable drawable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setLogo(drawable);
        }
    }

    /**
     * The camera token is fetched again only when none is stored or it has expired.
     */
    private void refreshCameraToken() {
        String accessToken = getPrefs().getString("accessToken", "");
        String expireTime = getPrefs().getString("expireTime", "");
        long expireAt = 0L;
        // The expiry is stored as epoch milliseconds in a string. An empty or non-numeric value
        // leaves 0, which is always in the past.
        try {
            expireAt = Long.parseLong(expireTime);
        } catch (NumberFormatException e) {
            // No valid expiry: treated as expired.
        }
        // A stored token whose expiry is still ahead of now is handed to the SDK without any
        // network call.
        if (StringUtils.isNotBlank(accessToken) && expireAt > System.currentTimeMillis()) {
            SystemApplication.getOpenSdk().setAccessToken(accessToken);
            return;
        }
        if (tokenLoader == null) {
            tokenLoader = new QueryManager(this, new TokenResultCallback(this));
        }
        tokenLoader.query(ApiUrls.cameraAccessTokenUrl);
    }

    private void loadEmergencyPhones() {
        if (phoneLoader == null) {
            phoneLoader = new QueryManager(this, new PhoneListCallback(this));
        }
        phoneLoader.query(ApiUrls.alarmPhoneUrl);
    }

    /**
     * 紧急报警电话写入通讯录，来电时手机可识别
     */
    void saveEmergencyContactsIfAllowed() {
        // Stops when there are no numbers or when an earlier permanent denial cleared
        // "is_need_permission_contact".
        if (emergencyPhones.isEmpty() || !getPrefs().getBoolean("is_need_permission_contact", true)) {
            return;
        }
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            saveEmergencyContacts();
        } else {
            // The answer comes back through onRequestPermissionsResult, which forwards to
            // EasyPermissions and on to onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "需要获取联系人权限,以识别紧急报警电话", REQUEST_CODE_CONTACTS, perms);
        }
    }

    private void saveEmergencyContacts() {
        String name = getString(R.string.contact_emergency_phone);
        // Each number is its own batch, so one failing insert does not stop the others.
        for (String phone : emergencyPhones) {
            // Blank numbers and numbers the phone already knows are skipped, so repeated loads
            // create no duplicates.
            if (StringUtils.isBlank(phone) || hasContact(phone)) {
                continue;
            }
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // A null account type and name make a device-local raw contact that belongs to no sync
            // account.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
            // The back reference takes the raw contact id from the result of operation 0 in the
            // same batch, so the name and number rows attach to the contact just inserted.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
            try {
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasContact(String phone) {
        // PhoneLookup matches numbers the way the dialer does rather than by exact string, so
        // formatting differences still count as existing.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            // A failed lookup counts as "not found", so the insert is attempted anyway.
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call the granted and denied
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_CONTACTS
                && EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
            saveEmergencyContacts();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Once denied for good the app stops asking.
        if (requestCode == REQUEST_CODE_CONTACTS && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            getPrefs().saveBoolean("is_need_permission_contact", false);
        }
    }

    // ---------------------------------------------------------------- alarm popup

    /**
     * 加载报警弹窗数据
     */
    public void startDataLoad() {
        // Without a stored "accName" there is no popup to load.
        if (StringUtils.isBlank(getPrefs().getString("accName", ""))) {
            return;
        }
        if (alarmLoader == null) {
            alarmLoader = new GenericManager<>(new AlarmPopupLoader(this));
        } else if (!alarmLoader.isIdle()) {
            return;
        }
        alarmLoader.execute();
    }

    public void showNotifyDialog(List dtoList) {
        // An empty result counts as zero alarms, which closes any open popup.
        if (dtoList == null || dtoList.isEmpty()) {
            updateNotifyDialog(0);
            return;
        }
        NotifiesVO first = (NotifiesVO) dtoList.get(0);
        // Created once and reused. Only the first notice's details are shown, while the count
        // shows how many are waiting.
        if (alarmDialog == null) {
            alarmDialog = AlarmDialog.create(this, 0, null);
            alarmDialog.setClickListener(this::onAlarmConfirm);
        }
        if (!alarmDialog.isShowing()) {
            alarmDialog.show();
        }
        // Falls back to the device name when the point has no name, and to fixed text when the
        // notice has no content.
        String position = StringUtils.isNotBlank(first.getPointName()) ? first.getPointName() : first.getDeviceName();
        String content = StringUtils.isBlank(first.getContent()) ? "设备发生报警，请及时查看" : first.getContent();
        alarmDialog.setInfo(position, first.getTime(), content);
        updateNotifyDialog(dtoList.size());
    }

    public void updateNotifyDialog(int count) {
        if (alarmDialog == null) {
            return;
        }
        // A count of 0 or less closes the popup. Any other count becomes its badge text, for
        // example 3 notices show "3".
        if (count <= 0) {
            if (alarmDialog.isShowing()) {
                alarmDialog.dismiss();
            }
        } else {
            alarmDialog.setExtraText(String.valueOf(count));
        }
    }

    private void onAlarmConfirm(View view) {
        alarmDialog.dismiss();
        startActivity(new Intent(this, MsgActivity.class));
    }

    // ---------------------------------------------------------------- BLE NFC reader

    private void bindNfcService() {
        if (serviceConnection == null) {
            serviceConnection = new MainServiceConnection(this);
        }
        if (!serviceBound) {
            // ViseBle is initialised before binding because the service and the scans here both go
            // through it.
            ViseBle.getInstance().init(getApplicationContext());
            serviceBound = bindService(new Intent(this, BleNfcDeviceService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindNfcService() {
        // The scan is stopped first so no results reach a dialog after unbinding. Clearing both
        // fields makes the next connectBleService bind again.
        ViseBle.getInstance().stopScan(scanCallback);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        bleNfcService = null;
        nfcReader = null;
    }

    /**
     * 连接NFC终端：有保存的终端时先搜索它再连接，否则连接最近的终端（选择框见showNfcDeviceChooser）
     */
    public void connectBleService() {
        if (bleNfcService == null) {
            // The connection callback comes back here once the service is bound.
            bindNfcService();
            return;
        }
        if (!BleUtil.isSupportBle(this)) {
            showToast("不支持蓝牙！");
            return;
        }
        // Asks the user to turn Bluetooth on. onActivityResult calls this method again once it is
        // on.
        if (!BleUtil.isBleEnable(this)) {
            BleUtil.enableBluetooth(this, REQUEST_CODE_ENABLE_BLE);
            return;
        }
        nfcMac = getPrefs().getString("nfcble_mac", "");
        // No saved terminal connects the nearest one. Otherwise a scan filtered to the saved
        // address is handed to SavedNfcScanCallback.
        if (TextUtils.isEmpty(nfcMac)) {
            bleNfcService.connectNearest();
        } else {
            ViseBle.getInstance().startScan(new SingleFilterScanCallback(new SavedNfcScanCallback(this)).setDeviceMac(nfcMac));
        }
    }

    /**
     * 选择NFC终端
     */
    void showNfcDeviceChooser() {
        // Built once. Its cancel button and its dismiss both stop the chooser scan, so the scan
        // ends however the dialog closes.
        if (bleDeviceDialog == null) {
            bleDeviceDialog = new BluetoothListDialog(this);
            bleDeviceDialog.setTitleText("请选择NFC终端");
            bleDeviceDialog.setCancelText("取消");
            bleDeviceDialog.setClickListener(v -> ViseBle.getInstance().stopScan(scanCallback));
            bleDeviceDialog.setOnDismissListener(d -> ViseBle.getInstance().stopScan(scanCallback));
            bleDeviceDialog.setItemClickListener(this::onBleDeviceSelected);
        }
        if (!bleDeviceDialog.isShowing()) {
            bleDeviceDialog.show();
        }
        // A scan is started on every call, even when the dialog was already showing.
        ViseBle.getInstance().startScan(scanCallback);
    }

    private void onBleDeviceSelected(AdapterView<?> parent, View view, int position, long id) {
        BluetoothLeDevice device = (BluetoothLeDevice) parent.getItemAtPosition(position);
        if (device == null) {
            return;
        }
        nfcMac = device.getAddress();
        // Saving the address and name lets later connectBleService calls look for this terminal.
        getPrefs().saveString("nfcble_mac", nfcMac);
        getPrefs().saveString("nfcble_name", device.getName());
        bleDeviceDialog.dismiss();
        // The connection runs on a new thread to keep it off the main thread, and only when a
        // reader object already exists.
        if (nfcReader != null) {
            // The device was just seen by the scan, so it is connected at once.
            new Thread(new ConnectNfcRunnable(this, nfcMac)).start();
        }
    }

    /**
     * Pushes the latest scan results into the chooser; one instance is reused per scan.
     */
    class DeviceListUpdater implements Runnable {
        /**
         * Replaced between runs by DeviceChooserScanCallback. The run uses whichever store is
         * current when it executes.
         */
        private BluetoothLeDeviceStore deviceStore;

        DeviceListUpdater(BluetoothLeDeviceStore deviceStore) {
            this.deviceStore = deviceStore;
        }

        void setDeviceStore(BluetoothLeDeviceStore deviceStore) {
            this.deviceStore = deviceStore;
        }

        @Override
        public void run() {
            // Results that arrive after the dialog has closed are dropped.
            if (bleDeviceDialog != null && bleDeviceDialog.isShowing()) {
                bleDeviceDialog.setDevices(deviceStore.getDeviceList(), getScreenHeight());
            }
        }
    }

    /**
     * 开始自动寻卡
     */
    void waitNfcResponse() throws DeviceNoResponseException {
        if (nfcReader != null) {
            // 20 ms between searches, any ISO14443-A card.
            nfcReader.startAutoSearchCard((byte) 20, (byte) 1);
        }
    }

    /**
     * Reads the uid of the card just found and hands it to the screen on top, which takes only
     * events named after itself.
     *
     * @return true when a uid was read and sent
     */
    boolean dispatchNfcTagId(int cardType) {
        // No reader, or an empty uid, means nothing is posted.
        byte[] uid = nfcReader == null ? null : nfcReader.getCardUid();
        if (uid == null || uid.length == 0) {
            return false;
        }
        // Each byte becomes two upper-case hex digits, for example bytes 0x0A and 0xFF give
        // "0AFF".
        String tagId = HexUtil.bytesToHexUpper(uid);
        String target = getTopActivityName();
        if (target == null) {
            // Without a known top activity there is no addressee, so the uid is dropped.
            return false;
        }
        EventBus.getDefault().post(new TextPair(target, tagId));
        return true;
    }

    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Asks for just the single top task. Any failure in the query yields null.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                String className = tasks.get(0).topActivity.getClassName();
                // Keeps only the simple class name, for example "x.y.MsgActivity" gives
                // "MsgActivity". lastIndexOf returns -1 when there is no dot, so a bare name is
                // kept whole.
                return className.substring(className.lastIndexOf('.') + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 重新进入沉浸模式（提示过后）
     */
    void toggleImmersiveMode() {
        initImmersiveMode();
    }

    /**
     * Reader commands from the settings screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNfcCommand(TextPair pair) {
        // Events with a blank name are ignored, and unknown names fall to the default branch.
        if (pair == null || StringUtils.isBlank(pair.first)) {
            return;
        }
        switch (pair.first) {
            case "connectBle":
                // A terminal was chosen in the settings: find it, then connect.
                nfcMac = getPrefs().getString("nfcble_mac", "");
                // Binding comes first when there is no service. The filtered scan starts only when
                // the service exists and an address is saved.
                if (bleNfcService == null) {
                    bindNfcService();
                } else if (!TextUtils.isEmpty(nfcMac)) {
                    ViseBle.getInstance().startScan(new SingleFilterScanCallback(new MainNfcScanCallback(this, nfcMac)).setDeviceMac(nfcMac));
                }
                break;
            case "enableBle":
                connectBleService();
                break;
            case "closeBle":
                unbindNfcService();
                // Records that the reader is off.
                getPrefs().saveBoolean("nfcble_statu", false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled Bluetooth request leaves the reader disconnected.
        if (requestCode == REQUEST_CODE_ENABLE_BLE && resultCode == RESULT_OK) {
            connectBleService();
        }
    }

    @Override
    protected void onDestroy() {
        // Registrations, loaders, open dialogs and the reader binding are all released before
        // super. Dismissing the dialogs here prevents leaked windows.
        EventBus.getDefault().unregister(this);
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        if (alarmLoader != null) {
            alarmLoader.cancelAll();
        }
        if (phoneLoader != null) {
            phoneLoader.cancelAll();
        }
        if (tokenLoader != null) {
            tokenLoader.cancelAll();
        }
        if (alarmDialog != null && alarmDialog.isShowing()) {
            alarmDialog.dismiss();
        }
        if (bleDeviceDialog != null && bleDeviceDialog.isShowing()) {
            bleDeviceDialog.dismiss();
        }
        unbindNfcService();
        super.onDestroy();
    }
}
