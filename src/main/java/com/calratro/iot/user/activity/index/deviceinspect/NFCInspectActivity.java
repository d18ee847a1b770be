/*
 * Resolves a scanned patrol card to its device and lets the user record an inspection for it. A
 * card id arrives from one of three places: a "key_uid" launch extra, an NFC tag intent handed to
 * processIntent, or a sticky TextPair event. Each path stores the id through setCardUid and then
 * queries the device bound to it. Replies go to callback objects built with this activity, while
 * one shared DeviceActionListener handles the buttons in both dialogs. Later steps (current task
 * query, archives, patrol input, submit) read the same stored card uid. Every card path first
 * checks that a saved account name and password exist, and logs out otherwise.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseNFCActivity;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.activity.devicerepair.DeviceBindingActivity;
import com.calratro.iot.user.image.ViewCallback;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.ble.Util4BLE;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.PatrolRecordVO;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.FeedbackType;
import com.calratro.iot.user.widget.dialog.DeviceInspectDialog;
import com.calratro.iot.user.widget.dialog.DevicePatrolDialog;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>首页 - 设备巡检(NFC读卡)
 */
public class NFCInspectActivity extends BaseNFCActivity {

    /**
     * Bound in setupToolbar; initNfc loads the NFC animation into it, so setupToolbar must have
     * run before initNfc.
     */
    private ImageView gifImage;
    /**
     * Created on the first lookup and then reused; while it is not idle, new cards and events are
     * ignored so lookups do not overlap.
     */
    private QueryManager deviceInfoRequest;
    /**
     * Created on the first device-detail display and reused for each current-task query that
     * follows it.
     */
    private QueryManager currentTaskRequest;
    /**
     * Created on the first submit; like deviceInfoRequest, a busy state blocks new card reads
     * until it is idle.
     */
    private RequestManager submitRequest;
    /**
     * Kept across cards and refilled on each display; any new card or event closes it first.
     */
    DeviceInspectDialog deviceInfoDialog;
    private DevicePatrolDialog actionDialog;
    /**
     * One listener is shared by both dialogs, and its device is replaced on every display, so both
     * dialogs act on the most recently shown device.
     */
    private DeviceActionListener clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is where the content view and gifImage must already be
        // set up.
        initNfc();
    }

    @Override
    protected void setupToolbar(boolean isDisplayBack) {
        // Android requires window features to be requested before setContentView, so this order is
        // fixed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_inspect);
        super.setupToolbar(isDisplayBack);
        gifImage = (ImageView) findViewById(R.id.imageView);
    }

    /**
     * 初始化界面，处理传入的卡号
     */
    private void initNfc() {
        setTitle(R.string.index_menu_device_inspect);
        Glide.with(this).asGif()
                .load(R.drawable.gif_nfc_inspect).into(gifImage);
        // 判断是否需要处理
        if (getIntent().hasExtra("key_uid")) {
            String username = getPrefs().getString("accName", "");
            String password = getPrefs().getString("accPassword", "");
            // A blank saved name or password is treated as an expired login; the card is not
            // processed and the user is logged out.
            if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
                showToast("登录超时，请重新登录！");
                logout();
            } else {
                String uid = getIntent().getStringExtra("key_uid");
                // Stored before the lookup so that the task query, submit and archive steps all
                // use this same card code.
                setCardUid(uid);
                requestDeviceInfo(uid);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Glide GIF loading follows the activity lifecycle: resumed here and paused in onPause.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_device_binding_maintenance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu entry opens device binding and consumes the event; other items fall through to
        // the base class.
        if (id == R.id.action_device_binding) {
            startActivity(new Intent(this, DeviceBindingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void processIntent(Intent intent, boolean isLongPressEvent) {
        // 判断是否正在操作某些事情，后者正在加载数据
        if (null != deviceInfoRequest && !deviceInfoRequest.isIdle()) {
            return;
        }
        if (null != submitRequest && !submitRequest.isIdle()) {
            return;
        }
        // 判断是否需要处理
        if (null != intent && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            // A new tag closes the previous device's dialog before the login check and the new
            // lookup.
            if (null != deviceInfoDialog && deviceInfoDialog.isShowing()) {
                deviceInfoDialog.dismiss();
            }
            String username = getPrefs().getString("accName", "");
            String password = getPrefs().getString("accPassword", "");
            if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
                showToast("登录超时，请重新登录！");
                logout();
            } else {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                // A tag intent without a Tag object clears IsoDep, MifareClassic and the card uid.
                // Long-press events skip the failure toast.
                if (tag == null) {
                    setIsoDep(null);
                    setMifareClassic(null);
                    setCardUid(null);
                    if (!isLongPressEvent) {
                        showToast("读卡失败，请重新放卡！");
                    }
                    return;
                }
                dismissDialog();
                vibrateIfResumed();
                // The tag id bytes are stored as a hex string first; the lookup below reads the
                // card code back through getCardUid, so this call must come before
                // requestDeviceInfo.
                setCardUid(Util4BLE.bytesToHex(tag.getId()));
                requestDeviceInfo(getCardUid());
            }
        } else {
            // Intents without EXTRA_TAG count as a failed read: the stored uid is cleared and any
            // open device dialog is closed.
            setCardUid(null);
            if (!isLongPressEvent) {
                showToast("读卡失败，请重新放卡！");
            }
            if (null != deviceInfoDialog && deviceInfoDialog.isShowing()) {
                deviceInfoDialog.dismiss();
            }
        }
    }

    /**
     * 刷卡获取设备信息
     *
     * @param cardCode 卡号、input参数
     **/
    private void requestDeviceInfo(String cardCode) {
        // Lazily created with a callback bound to this activity, then reused for every later card.
        if (null == deviceInfoRequest) {
            deviceInfoRequest = new QueryManager(this, new NFCInspectCallback(this));
        }
        showProgressWithCancel("加载中···", false);
        // The card code is inserted unescaped as the path segment between patrol_cards and
        // device_info. For example, uid 04A1B2 gives .../patrol_cards/04A1B2/device_info.
        deviceInfoRequest.query(String.format(Locale.CHINA,
                "https://iot-server.example/odaw/patrol_cards/%1$s/device_info",
                cardCode));
    }

    /**
     * 显示巡检选项
     *
     * @param device 设备信息
     **/
    void showActionDialog(DeviceVO device) {
        // The listener is re-pointed before the visibility check, so even an already-visible
        // dialog acts on the new device.
        if (null == clickListener) {
            clickListener = new DeviceActionListener(device);
        } else {
            clickListener.setDevice(device);
        }
        // The first call builds and wires the dialog. Later calls return early while it is
        // showing, so it is never shown twice.
        if (null == actionDialog) {
            actionDialog = new DevicePatrolDialog(this);
            actionDialog.setItemListener(clickListener);
            actionDialog.setAvailableHeight(getScreenWidth());
        } else if (actionDialog.isShowing()) {
            return;
        }
        actionDialog.show();
    }

    /**
     * 显示设备详情
     *
     * @param device 设备信息
     **/
    private void showDeviceInfoDialog(DeviceVO device) {
        if (null == clickListener) {
            clickListener = new DeviceActionListener(device);
        } else {
            clickListener.setDevice(device);
        }
        // If the dialog is already visible, this returns before its fields are refreshed and
        // before loadCurrentTask runs.
        if (null == deviceInfoDialog) {
            deviceInfoDialog = new DeviceInspectDialog(this);
            deviceInfoDialog.setItemListener(clickListener);
        } else if (deviceInfoDialog.isShowing()) {
            return;
        }
        deviceInfoDialog.setTitleText(getString(R.string.nfc_device_title));
        deviceInfoDialog.setDeviceNameText(device.getName());
        deviceInfoDialog.setPositionText(device.getInstallPlace());
        deviceInfoDialog.setTypeText(device.getModel());
        try {
            // A begin time of 0 means unset and shows blank. A formatting exception also falls
            // back to blank instead of failing the dialog.
            if (device.getValidityBeginTime() != 0) {
                deviceInfoDialog.setBeginText(DateUtils.dayFormat.format(new Date(device.getValidityBeginTime())));
            } else {
                deviceInfoDialog.setBeginText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceInfoDialog.setBeginText("");
        }

        try {
            // Same rule for the end time: 0 or a formatting failure gives an empty field.
            if (device.getValidityEndTime() != 0) {
                deviceInfoDialog.setEndText(DateUtils.dayFormat.format(new Date(device.getValidityEndTime())));
            } else {
                deviceInfoDialog.setEndText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceInfoDialog.setEndText("");
        }
        deviceInfoDialog.setDaysText(device.getRemindDays());
        // Any selection left from a previous device is cleared before the dialog is shown again.
        deviceInfoDialog.clearSelection();
        deviceInfoDialog.show();

        // The task lookup starts only after the dialog is visible, and it uses the stored card uid
        // rather than the device object.
        loadCurrentTask();
    }

    /**
     * 查询当前卡片的巡检任务
     */
    private void loadCurrentTask() {
        if (currentTaskRequest == null) {
            currentTaskRequest = new QueryManager(context, new NFCInspectRecordsCallback(this));
        }
        // The card code is sent as the query body, using the toString form of DeviceParams.
        DeviceParams params = new DeviceParams();
        params.setCardCode(getCardUid());
        currentTaskRequest.query("https://iot-server.example/odaw/patrol_plan_records/current_task", params.toString());
    }

    /**
     * 提交巡检记录
     *
     * @param device 设备信息
     * @param record 当前巡检任务
     **/
    private void submitPatrolRecord(DeviceVO device, PatrolTaskRecordVO record) {
        if (null == submitRequest) {
            submitRequest = new RequestManager(this, new NFCInspectSaveCallback(this));
        }
        showProgressWithCancel("正在提交···", false);
        // The record carries the device position (null when there is no device), the stored card
        // uid and submit type 1.
        PatrolRecordVO patrolRecord = new PatrolRecordVO();
        patrolRecord.setPosition(device != null ? device.getPosition() : null);
        patrolRecord.setCardCode(getCardUid());
        patrolRecord.setSubmitType(1);
        // The plan record id is added only when a current task is known. Without a task, the
        // record is submitted with no plan link.
        if (null != record) {
            patrolRecord.setPlanRecordId(record.getId());
        }
        // The org id comes from the cached user and is sent as a string; it is left out if there
        // is no user or no org id.
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (null != userVO && null != userVO.getOrgId()) {
            patrolRecord.setOrgId(userVO.getOrgId().toString());
        }
        // The serialized record is sent as the request body; NFCInspectSaveCallback handles the
        // reply.
        submitRequest.execute("https://iot-server.example/odaw/patrol_records", patrolRecord.toString());
    }

    @Override
    public void onDestroy() {
        // Pending lookups and submits are cancelled so their callbacks do not reach a destroyed
        // activity.
        if (null != deviceInfoRequest) {
            deviceInfoRequest.cancelAll();
        }
        if (null != submitRequest) {
            submitRequest.cancelAll();
        }
        // A dialog is dismissed and nulled only while it is showing; a hidden dialog keeps its
        // reference until the activity is gone.
        if (null != deviceInfoDialog && deviceInfoDialog.isShowing()) {
            deviceInfoDialog.dismiss();
            deviceInfoDialog = null;
        }
        if (null != actionDialog && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered between onStart and onStop, so events arrive only while the screen is
        // visible. Because the subscriber is sticky, the last posted TextPair is delivered on
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NFCEvent(TextPair textPair) {
        // Only events whose first value equals this class's simple name, NFCInspectActivity, are
        // handled; events aimed at other screens are ignored.
        if (getClass().getSimpleName().equals(textPair.first)) {
            String uid = textPair.second;
            // An empty uid is ignored silently, with no toast and no state change.
            if (!TextUtils.isEmpty(uid)) {
                // 判断是否正在操作某些事情，后者正在加载数据
                if (null != deviceInfoRequest && !deviceInfoRequest.isIdle()) {
                    return;
                }
                if (null != submitRequest && !submitRequest.isIdle()) {
                    return;
                }
                if (null == textPair) {
                    setCardUid(null);
                    if (null != deviceInfoDialog && deviceInfoDialog.isShowing()) {
                        deviceInfoDialog.dismiss();
                    }
                    return;
                }
                if (null != deviceInfoDialog && deviceInfoDialog.isShowing()) {
                    deviceInfoDialog.dismiss();
                }
                String username = getPrefs().getString("accName", "");
                String password = getPrefs().getString("accPassword", "");
                if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
                    showToast("登录超时，请重新登录！");
                    logout();
                } else {
                    // Before the new lookup, every open dialog is closed, including the patrol
                    // action dialog that the tag path leaves open.
                    dismissDialog();
                    if (null != actionDialog && actionDialog.isShowing()) {
                        actionDialog.dismiss();
                    }
                    setCardUid(uid);
                    requestDeviceInfo(getCardUid());
                }
            }
        }
    }

    /**
     * 巡检对话框点击事件
     */
    class DeviceActionListener implements ViewCallback<PatrolTaskRecordVO> {
        /**
         * May be null or lack an id; each branch below checks for this differently.
         */
        DeviceVO device;

        public DeviceActionListener(DeviceVO deviceVO) {
            this.device = deviceVO;
        }

        public void setDevice(DeviceVO deviceVO) {
            this.device = deviceVO;
        }

        @Override
        public void onAction(View view, final PatrolTaskRecordVO data) {
            if (view.getId() == R.id.btnDeviceArchives) { // 设备档案
                Intent intent = new Intent(NFCInspectActivity.this, DeviceArchivesGridActivity.class);
                // With no device or no device id, archives are keyed by the card uid under the
                // patrol type. Otherwise they are keyed by the device id under the device type.
                if (null == device || null == device.getId()) { // 设备巡检
                    intent.putExtra("extra_deviceid", getCardUid());
                    intent.putExtra("extra_archivestype", ArchivesType.DEVICEPATROL.getTypeInt());
                } else {
                    intent.putExtra("extra_deviceid", device.getId());
                    intent.putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt());
                }
                // The title and full device object are passed only when a device exists.
                if (null != device) {
                    intent.putExtra("key_title", device.getName());
                    intent.putExtra("extra_data", device);
                }
                startActivity(intent);
            } else if (view.getId() == R.id.btnDeviceInspect) { // 设备详情
                // Reopens the detail dialog for the current device, which also re-runs the
                // current-task query.
                showDeviceInfoDialog(device);
            } else if (view.getId() == R.id.btnNormal) { // 正常
                // "Normal" closes the dialog and submits right away, with the clicked task
                // (possibly null) as the plan record.
                deviceInfoDialog.dismiss();
                submitPatrolRecord(device, data);
            } else if (view.getId() == R.id.btnPatrolInput) { // 录入巡检值
                deviceInfoDialog.dismiss();
                Intent intent = new Intent(NFCInspectActivity.this, BlePatrolInputActivity.class);
                // A null device id is passed as an empty string; the card uid travels alongside
                // it.
                intent.putExtra("extra_deviceid", null == device.getId() ? "" : device.getId());
                intent.putExtra("extra_cardid", getCardUid());

                if (null != data) {
                    // The task id is added only when a current task was supplied with the click.
                    intent.putExtra("extra_patrol_task_id", data.getId());
                }
                if (null != device) {
                    intent.putExtra("extra_position", device.getPosition());
                }
                startActivity(intent);
            } else if (view.getId() == R.id.btnRepair) { // 维修
                deviceInfoDialog.dismiss();
                Intent intent = new Intent(NFCInspectActivity.this, DeviceFeedbackUploadActivity.class);
                // Repair opens the feedback upload screen as a device-maintenance report for this
                // device id, or an empty string if there is none.
                intent.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
                intent.putExtra("extra_deviceid", null == device.getId() ? "" : device.getId());
                startActivity(intent);
            }
        }
    }
}
