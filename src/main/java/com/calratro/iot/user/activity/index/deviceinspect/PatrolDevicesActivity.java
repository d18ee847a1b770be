/*
 * Runs the device patrol screen: two tabs of patrol tasks, plus a card lookup that can start from
 * an NFC tag, a sticky EventBus TextPair or a scanned QR code. Each of these paths ends in
 * loadDeviceInfo, which fetches the device for the card code and opens DeviceInspectDialog.
 * Showing the dialog also fetches the card's current task. The dialog's buttons reach
 * TaskActionListener, which either submits a normal record or opens the input or repair screens.
 * deviceInfoRequest and submitRequest also act as busy flags: while either is unfinished, new card
 * reads are dropped.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.NormalTabLayout;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseNFCActivity;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.activity.index.deviceinspect.fragment.RiskCheckFragment;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.image.ViewCallback;
import com.calratro.iot.user.task.request.OnRequestCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.ble.BleLogUtil;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.PatrolRecordVO;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;
import com.calratro.iot.user.vo.Response;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.ValueResponse;
import com.calratro.iot.user.vo.enums.FeedbackType;
import com.calratro.iot.user.vo.enums.TaskType;
import com.calratro.iot.user.widget.dialog.DeviceInspectDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备巡检
 */
public class PatrolDevicesActivity extends BaseNFCActivity implements SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the camera permission request and for the app settings dialog, so both
     * results are matched against this value; the scanner itself uses request code 0.
     */
    private final int requestCode = 10000;

    private ImageView gifImage;

    private NormalTabLayout tabLayout;
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is created the first time showTab selects it and then kept, hidden or
     * shown, for the life of the activity.
     */
    private RiskCheckFragment myTaskFragment;
    private RiskCheckFragment overdueFragment;

    /**
     * Besides making the calls, deviceInfoRequest and submitRequest are read by processIntent and
     * NFCEvent: an unfinished lookup or submit makes both ignore new card reads.
     */
    private QueryManager deviceInfoRequest;
    private RequestManager planRequest;
    private RequestManager submitRequest;
    
    /**
     * Created once and reused; showDeviceDialog swaps in each new device so the dialog's buttons
     * act on the latest card.
     */
    private TaskActionListener taskActionListener;

    /**
     * Built on the first device and reused afterwards; showDeviceDialog returns early while it is
     * showing.
     */
    DeviceInspectDialog patrolDialog;

    /**
     * The work here runs inside setupToolbar, which sets the content view and finds gifImage.
     * initHeader loads the GIF into gifImage, so it must run after super.onCreate or the
     * target view is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeader();
    }
    @Override
    protected void setupToolbar(boolean showBackHome) {
        // The no-title feature has to be requested before setContentView, since Android does not
        // accept window features once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_patrol_task);
        super.setupToolbar(showBackHome);
        gifImage = findViewById(R.id.imageView);
        fragmentManager = getSupportFragmentManager();
        tabLayout = findViewById(R.id.tabLayout);
        // Every tab click goes to showTab with the clicked position.
        tabLayout.setOnTabClickListener(new NormalTabLayout.OnTabClickListener() {
            @Override
            public boolean onTabChange(int position) {
                showTab(position);
                return true;
            }
        });
        tabLayout.setTabDatas(Arrays.asList("我的任务", "逾期任务"));
    }

    /**
     * Hides whichever fragments exist, then either adds the chosen one on first use or shows it
     * again, all in one transaction, so the other tab keeps its state. The fragment reads its task
     * type from key_type: index 0 is MYTASK and 1 is OVERDUE, while any other index only hides.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 转到我的任务详情
                if (myTaskFragment == null) {
                    myTaskFragment = new RiskCheckFragment();
                    Bundle args = new Bundle();
                    args.putInt("key_type", TaskType.MYTASK.getType());
                    myTaskFragment.setArguments(args);
                    transaction.add(R.id.content, myTaskFragment);
                } else {
                    transaction.show(myTaskFragment);
                }
                break;
            case 1:
                // 转到逾期任务详情
                if (overdueFragment == null) {
                    overdueFragment = new RiskCheckFragment();
                    Bundle args = new Bundle();
                    args.putInt("key_type", TaskType.OVERDUE.getType());
                    overdueFragment.setArguments(args);
                    transaction.add(R.id.content, overdueFragment);
                } else {
                    transaction.show(overdueFragment);
                }
                break;
        }

        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (myTaskFragment != null) {
            transaction.hide(myTaskFragment);
        }
        if (overdueFragment != null) {
            transaction.hide(overdueFragment);
        }
    }
    
    private void initHeader() {
        setTitle(R.string.index_menu_device_inspect);

        // asGif makes Glide decode the drawable as an animated GIF rather than a still image.
        Glide.with(this)
            .asGif()
            .load(R.drawable.gif_device_inspect)
            .into(gifImage);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Glide requests tied to this activity are paused in onPause and resumed here, so the GIF
        // does not load while the screen is hidden.
        Glide.with(this).resumeRequests();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    /**
     * Handles a tag delivered through the NFC base activity. A read is dropped while a device
     * lookup or a submit is still running. Otherwise any open dialog is closed, the stored login
     * is checked and the tag id becomes the card code. silently only suppresses the failure
     * toasts.
     */
    @Override
    protected void processIntent(Intent nfcIntent, boolean silently) {
        if (deviceInfoRequest != null && !deviceInfoRequest.isFinished()) {
            return;
        }
        if (submitRequest != null && !submitRequest.isFinished()) {
            return;
        }
        if (null != nfcIntent && nfcIntent.hasExtra((NfcAdapter.EXTRA_TAG))) {
            if (patrolDialog != null && patrolDialog.isShowing()) {
                patrolDialog.dismiss();
            }
            // Login is judged only by the saved accName and accPassword preferences; if either is
            // blank, the user is logged out and the tag is ignored.
            String phone = getPrefs().getString("accName", "");
            String accessToken = getPrefs().getString("accPassword", "");
            if (StringUtils.isBlank(phone) || StringUtils.isBlank(accessToken)) {
                showToast("登录超时，请重新登录！");
                logout();
                return;
            }
            // 数据有效
            Tag tag = (Tag) nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // 未读取到标签
            if (null == tag) {
                // With no Tag object, the IsoDep, MifareClassic and card uid held by the base
                // class are all cleared, so a previous card is not reused.
                setIsoDep(null);
                setMifareClassic(null);
                setCardUid(null);
                if(!silently) {
                    showToast("读卡失败，请重新放卡！");
                }
                return;
            }
            dismissDialog();
            vibrateIfResumed();
            // 处理NFC标签
            String cardCode = BleLogUtil.bytesToString(tag.getId());
            setCardUid(cardCode);
            cardCode = getCardUid();
            loadDeviceInfo(cardCode);
        } else {
            // An intent without EXTRA_TAG clears the card code and closes the dialog.
            setCardUid(null);
            if(!silently) {
                showToast("读卡失败，请重新放卡！");
            }
            if (patrolDialog != null && patrolDialog.isShowing()) {
                patrolDialog.dismiss();
            }

        }
    }

    /**
     * Looks up the device bound to a card code, with a progress dialog that onFinished closes. A
     * usable payload opens the device dialog; an empty or null one falls back to the card's
     * current patrol task.
     */
    private void loadDeviceInfo(String cardCode) {
        deviceInfoRequest = new QueryManager(this, new OnRequestCallback<Response<DeviceVO>>() {
            @Override
            public void onSuccess(boolean cached, Response<DeviceVO> response, boolean isEmptyResponse) {
                String payload = null;
                if(response != null) {
                    payload = response.getPayload();
                }
                try {
                    if(!isEmptyResponse && payload != null) {
                        JSONObject object = JSON.parseObject(payload);
                        if(object != null) {
                            // Two payload shapes are accepted. A payload like
                            // {"code":0,"device":{...}} has both keys and an object under device,
                            // so the dialog gets that inner object. A bare device object such as
                            // {"name":...} fails the key check and is parsed whole. If device
                            // holds a non-object, the whole payload is also parsed as a DeviceVO.
                            if(object.containsKey("code") && object.containsKey("device")) {
                                Object device = object.get("device");
                                if(device instanceof JSONObject) {
                                    showDeviceDialog(JSON.toJavaObject((JSONObject) device, DeviceVO.class));
                                    return;
                                }
                            }
                        }
                        showDeviceDialog(JSON.parseObject(payload, DeviceVO.class));
                    } else {
                        // With no payload, loadCurrentTask may still open the dialog. The toast
                        // shows the server's desc, or 暂无数据 when there was no response at all.
                        loadCurrentTask();
                        showToast(response == null ? "暂无数据" : response.getDesc());
                    }
                } catch (Exception e) {
                    // Any parse error, including a payload that is not JSON, ends in
                    // showExceptionToast.
                    showExceptionToast(e);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                handleError(error);
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
        showProgress("加载中···", false);
        // The card code is placed into the URL path; Locale.CHINA only fixes the formatting
        // locale.
        deviceInfoRequest.get(String.format(Locale.CHINA, "https://iot.example/api/patrol_cards/%1$s/device_info", cardCode));
    }

    private void loadCurrentTask() {
        // Only code 0 opens the dialog. A non-zero code or a null response ends silently with no
        // toast. This request has no onFinished handler; it is cancelled in onDestroy.
        planRequest = new RequestManager(context, new OnRequestCallback<ValueResponse<PatrolTaskRecordVO>>() {
            @Override
            public void onSuccess(boolean cached, ValueResponse<PatrolTaskRecordVO> response, boolean isEmptyResponse) {
                if(response != null && response.getCode() == 0) {
                    PatrolTaskRecordVO data = response.getValue();
                    if (data != null) {
                        showDeviceDialog(data.getDevice());
                    } else {
                        showToast("暂无可巡检的设备");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                handleError(error);
            }
        });
        // The request body is a DeviceParams carrying only the card code, sent as its toString
        // form.
        DeviceParams vo = new DeviceParams();
        vo.setCardCode(getCardUid());
        planRequest.post("https://iot.example/api/patrol_plan_records/current_task", vo.toString());
    }

    /**
     * Points the shared listener at this device, then fills and shows the dialog and fetches the
     * current task. When that fetch succeeds, it calls back here with the task's device. The
     * dialog is already showing by then, so that call only updates the listener's device and
     * returns, which ends the cycle.
     */
    private void showDeviceDialog(DeviceVO device) {
        if(taskActionListener == null) {
            taskActionListener = new TaskActionListener(device);
        } else {
            taskActionListener.setDevice(device);
        }
        if(patrolDialog == null) {
            patrolDialog = new DeviceInspectDialog(PatrolDevicesActivity.this);
            patrolDialog.setItemListener(taskActionListener);
        } else if(patrolDialog.isShowing()) {
            return;
        }
        patrolDialog.setTitleText(getString(R.string.nfc_device_title));
        patrolDialog.setDeviceNameText(device.getName());
        patrolDialog.setPositionText(device.getInstallPlace());
        patrolDialog.setTypeText(device.getModel());
        patrolDialog.clearSelection();
        patrolDialog.show();
        loadCurrentTask();
    }

    /**
     * 提交巡检信息
     */
    private void submitPatrolRecord(String position, String taskId) {
        // The new request replaces submitRequest, which processIntent and NFCEvent check, so card
        // reads are ignored until this submit finishes.
        submitRequest = new RequestManager(this, new OnRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(boolean cached, Response<String> response, boolean isEmptyResponse) {
                showToast(response.getDesc());
            }
            
            @Override
            public void onFailure(VolleyError error) {
                handleError(error);
            }
            
            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
        showProgress("正在提交···", false);
        // The record carries submitType 1 and the card code. It also carries the department from
        // the cached user's org id when there is one, and the plan record id only when taskId is
        // not blank. A null org or a blank id just leaves that field unset.
        PatrolRecordVO vo = new PatrolRecordVO();
        vo.setPosition(position);
        vo.setCardCode(getCardUid());
        vo.setSubmitType(1);
        UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = cache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            vo.setDepId(userVO.getOrgId().toString());
        }
        if (StringUtils.isNotBlank(taskId)) {
            vo.setPlanRecordId(taskId);
        }
        submitRequest.post("https://iot.example/api/patrol_records", vo.toString());
    }

    @Override
    public void onDestroy() {
        // Pending lookup, current-task and submit requests are cancelled so their callbacks cannot
        // touch the dialog or the activity after destroy.
        if(deviceInfoRequest != null) {
            deviceInfoRequest.cancel();
        }
        if(planRequest != null) {
            planRequest.cancel();
        }
        if(submitRequest != null) {
            submitRequest.cancel();
        }
        if(patrolDialog != null && patrolDialog.isShowing()) {
            patrolDialog.dismiss();
            patrolDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, and the subscription is sticky, so the most
        // recent sticky TextPair posted while the activity was stopped is delivered as soon as it
        // registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * NFC读卡
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NFCEvent(TextPair textPair) {
        // Uses the same busy checks as processIntent: a card code that arrives during a lookup or
        // a submit is dropped.
        if (deviceInfoRequest != null && !deviceInfoRequest.isFinished()) {
            return;
        }
        if (submitRequest != null && !submitRequest.isFinished()) {
            return;
        }
        if (textPair == null) {
            // NFC读取失败
            setCardUid(null);
            // 如果巡检弹出框开启，则关闭
            if (patrolDialog != null && patrolDialog.isShowing()) {
                patrolDialog.dismiss();
            }
            return;
        }
        // 如果巡检弹出框开启，则关闭
        if (patrolDialog != null && patrolDialog.isShowing()) {
            patrolDialog.dismiss();
        }
        String phone = getPrefs().getString("accName", "");
        String accessToken = getPrefs().getString("accPassword", "");
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(accessToken)) {
            showToast("登录超时，请重新登录！");
            logout();
            return;
        }
        dismissDialog();
        // 防止全局接收事件
        String simpleName = this.getClass().getSimpleName();
        // The pair is acted on only when its first value equals this class's simple name, so pairs
        // meant for other screens are ignored. An empty card code does nothing.
        if (simpleName.equals(textPair.first)) {
            String cardCode = textPair.second;
            if (!TextUtils.isEmpty(cardCode)) {
                setCardUid(cardCode);
                cardCode = getCardUid();
                loadDeviceInfo(cardCode);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_device_binding opens RiskCheckStateActivity and action_code starts the QR scan;
        // both are consumed here, and any other item goes to the base class.
        int id = item.getItemId();
        if (id == R.id.action_device_binding) {
            startActivity(new Intent(this, RiskCheckStateActivity.class));
            return true;
        } else if (id == R.id.action_code) {
            openScanner();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openScanner() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Runtime permissions apply only above API 22. On older versions camera access is granted
        // at install, so capture starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                startCapture();
            } else {
                // 申请权限
                EasyPermissions.requestPermissions(this, "需要获取相机权限,以保证拍照功能正常使用", requestCode, permissions);
            }
        } else {
            startCapture();
        }
    }

    private void startCapture() {
        // Request code 0 marks the scanner; onActivityResult reads its codedContent extra under
        // that code.
        startActivityForResult(new Intent(this, BgaCaptureActivity.class), 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only a grant for this activity's request code restarts the scan.
        if (requestCode == PatrolDevicesActivity.this.requestCode) {
            startCapture();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // A permanent denial opens the system settings prompt with the same request code, so
        // returning from it reaches onActivityResult with that code. A plain denial gets the
        // in-app warning instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // 如果用户选择不在询问，并且您想提示用户去手动修改，使用此对话框
            new AppSettingsDialog.Builder(this)
                    .setTitle("相机权限已经被您拒绝")
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            showPermissionDeniedDialog(requestCode);
        }
    }

    private void showPermissionDeniedDialog(int requestCode) {
        // The negative button, 取消, runs onCancelPermission and asks again; the positive button,
        // 确定, only closes. setCancelable(false) forces the user to pick one of the two.
        new AlertDialog.Builder(context)
                .setTitle("提醒")
                .setMessage("拒绝该项权限，扫码功能将不能使用")
                .setNegativeButton("取消", (dialog, which) -> onCancelPermission(requestCode, dialog, which))
                .setPositiveButton("确定", (dialog, which) -> closeDialog(dialog, which))
                .setCancelable(false)
                .create()
                .show();

    }

    private void onCancelPermission(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reopening the scanner runs the permission check again, so the request is shown again.
        if (requestCode == PatrolDevicesActivity.this.requestCode) {
            openScanner();
        }
    }

    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 仅处理成功返回的结果
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 10000 is the return from the settings screen: capture starts only if the camera
        // permission is now granted.
        if (requestCode == this.requestCode) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startCapture();
            }
        } else if (requestCode == 0) {
            String stringExtra = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(stringExtra)) {
                // The scanned text must split on code= into exactly two parts, and the second part
                // is the card code. For example, id?code=A12 gives [id?, A12] and card A12. Text
                // without code= gives one part, and id?code= also gives one because split drops
                // the trailing empty string, so both fail. The literal passed to NFCEvent must
                // equal this class's simple name for the card to be accepted.
                String[] strings = stringExtra.split("code=");
                if (strings == null || strings.length != 2) {
                    showToast("二维码识别失败");
                    return;
                }
                // 调起NFC巡检
                NFCEvent(new TextPair("PatrolDevicesActivity", strings[1]));
            } else {
                showToast("二维码识别失败");
            }
        }
    }

    /**
     * Button handler for the inspect dialog. device is the card's device set by showDeviceDialog,
     * and t is the task record given with the click; either may be null.
     */
    class TaskActionListener implements ViewCallback<PatrolTaskRecordVO> {
        
        DeviceVO device;

        public TaskActionListener(DeviceVO device) {
            this.device = device;
        }
        
        public void setDevice(DeviceVO device) {
            this.device = device;
        }

        @Override
        public void onAction(View view, PatrolTaskRecordVO t) {
            // Each button closes the dialog first. 正常 submits a normal record at once with the
            // device position and task id, using null for any missing piece.
            if (view.getId() == R.id.btnNormal) { // 正常
                patrolDialog.dismiss();
                submitPatrolRecord(device == null ? null : device.getPosition(), t != null ? t.getId() : null);
            } else if (view.getId() == R.id.btnPatrolInput) { // 巡检录入
                patrolDialog.dismiss();
                // Patrol input hands the device id (empty if it has none), the card code, the task
                // id and the position to BlePatrolInputActivity; the task id and position extras
                // are left out when absent.
                Intent intent = new Intent(PatrolDevicesActivity.this, BlePatrolInputActivity.class);
                intent.putExtra("extra_deviceid", device.getId() == null ? "" : device.getId());
                intent.putExtra("extra_cardid", getCardUid());
                if (t != null) {
                    intent.putExtra("extra_patrol_task_id", t.getId());
                }
                if(device != null) {
                    intent.putExtra("extra_position", device.getPosition());
                }
                startActivity(intent);
            } else if (view.getId() == R.id.btnRepair) { // 故障响应
                patrolDialog.dismiss();
                // The repair button (故障响应) opens the feedback upload screen as a
                // DEVICE_MAINTENANCE report for this device id.
                Intent intent = new Intent(PatrolDevicesActivity.this, DeviceFeedbackUploadActivity.class);
                intent.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
                intent.putExtra("extra_deviceid", device.getId() == null ? "" : device.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_code;
    }

    /** A reply that could not be read: the user is told so. */
    void showExceptionToast(Exception e) {
        e.printStackTrace();
        showToast("数据解析失败！");
    }

    /** A request that failed: the network error is shown. */
    void handleError(VolleyError error) {
        // A null error, or one with no message, falls back to 网络异常.
        showToast(error == null || error.getMessage() == null ? "网络异常" : error.getMessage());
    }
}
