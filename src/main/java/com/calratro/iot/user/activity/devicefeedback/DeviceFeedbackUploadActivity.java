/*
 * Collects a text record, optional photos and, for the patrol type, per-point readings, then posts
 * them as one of several record kinds picked by the feedback type from the intent. Saving walks
 * the media grid from its first item. Each local file is uploaded through the OSS client and its
 * URL is added to uploadedUrls. The last step calls submitRecord, which builds one parameter
 * object and posts it. For patrol, a BLE link held by BleManager is set up once the point list
 * arrives, and parseBleData writes decoded notification bytes into whichever EditText bleValueEdit
 * holds. Camera, gallery and BLE scan each pass a runtime permission check, and results come back
 * by request code.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.ScrollBarGridView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.devicefeedback.ble.BlePacket;
import com.calratro.iot.user.activity.devicefeedback.ble2.BleManager;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.image.IndexCallback;
import com.calratro.iot.user.task.BatchQueryManager;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.bytes.BleLogUtil;
import com.calratro.iot.user.util.bytes.ByteArrayUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.vo.DeviceRepairRecordVO;
import com.calratro.iot.user.vo.PqcVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.FeedbackType;
import com.calratro.iot.user.vo.params.ConentUrlsDeviceIdParams;
import com.calratro.iot.user.widget.TakePhotoPopup;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.calratro.iot.user.widget.dialog.BluetoothListDialog;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.utils.BleUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备反馈-上传页
 */
public class DeviceFeedbackUploadActivity extends BaseCompatActivity implements IndexCallback, EasyPermissions.PermissionCallbacks {
    private static final int TIMEOUT_SHORT = 500;
    private static final int TIMEOUT_MEDIUM = 501;
    private static final int TIMEOUT_LONG = 502;
    /**
     * 额外数据
     */
    private String extraData;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 反馈类型
     */
    private int feedbackType;
    /**
     * 维修记录
     */
    private DeviceRepairRecordVO repairRecord;
    public static final int REQUEST_CODE_FEEDBACK = 101;
    /**
     * 已上传的URL
     */
    ArrayList<String> uploadedUrls;
    TakePhotoPopup pendingDialog;
    /**
     * 点检的点
     */
    LinearLayout pointContainer;
    /**
     * 计数文本
     */
    TextView counterView;
    /**
     * 记录内容输入框
     */
    EditText suggestEdit;
    /**
     * 保存按钮
     */
    private Button confirmButton;
    /**
     * 提交按钮
     */
    private Button submitButton;
    /**
     * Created in initData by OssClientFactory; uploadMedia calls asyncPutObject on it, so an
     * upload can only start after initData has run.
     */
    private OSS oss;
    private Uri photoUri;
    private File photoDir;

    /**
     * Set in onIndexSelected when the camera option is chosen; capturePhoto and getPhotoUri both
     * build "<photoTimestamp>.jpg" under the picture directory from it, so they resolve to the
     * same file name as long as no other pick happens in between.
     */
    private String photoTimestamp;
    /**
     * Created lazily on the first submitRecord call and reused for every later submit, so all
     * record kinds share one RequestManager and one FeedbackSaveResultCallback.
     */
    private RequestManager feedbackSubmitter;
    /**
     * 要求完成时间
     */
    private long planRepairTime;
    private TextView solveDayView;
    private TextView suggestTitleView;
    private LinearLayout hoursLayout;

    /**
     * Created once in loadPqcPoints; a second call while it is not idle returns without showing
     * progress, and onDestroy cancels all its tasks.
     */
    private QueryManager pqcLoader;
    /**
     * 巡检记录保存器
     */
    private BatchQueryManager inspectionSubmitter;
    /**
     * 消息处理器
     */
    Handler messageHandler;
    /**
     * 选择日期
     */
    DatePickerDialog datePicker;
    /**
     * 等待蓝牙读数的输入框
     */
    EditText bleValueEdit;

    /**
     * 蓝牙写特征UUID
     */
    private static final String CHAR_WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * 蓝牙通知UUID
     */
    private static final String CHAR_NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    private String cachedValue = null;

    /**
     * 多媒体网格适配器
     */
    MultiMediaGridAdapter mediaAdapter;
    /**
     * 拍照请求码
     */
    private static final int PHOTO_GRAGHY = 116;
    /**
     * 相册选图请求码
     */
    private static final int PHOTO_GRAGHY_IMAGE = 117;

    /**
     * 蓝牙按钮
     */
    ImageButton bleButton;
    /**
     * 蓝牙扫描对话框
     */
    BluetoothListDialog bleScanDialog;

    Handler activityHandler = new UploadMessageHandler(this);

    /**
     * Registered in initData for BluetoothAdapter.ACTION_STATE_CHANGED and unregistered in
     * onDestroy inside a try, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);

    /**
     * Blank strings and null objects are left out on purpose: onRestoreInstanceState only reads
     * keys that exist, so a missing key keeps the value initData already read from the intent
     * instead of writing null over it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (StringUtils.isNotBlank(extraData)) {
            outState.putString("extra_data", extraData);
        }

        if (StringUtils.isNotBlank(deviceId)) {
            outState.putString("extra_deviceid", deviceId);
        }

        // Written every time, even when it is 0, so the restored screen keeps the same record
        // kind.
        outState.putInt("extra_feedbackType", feedbackType);

        // Keeps URLs of files already uploaded; uploadMedia appends to this same list, so after
        // recreation a later save adds new URLs after the saved ones.
        if (uploadedUrls != null) {
            outState.putStringArrayList("extra_datas_succ", uploadedUrls);
        }
        if (repairRecord != null) {
            outState.putSerializable("extra_repair_record", repairRecord);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so each value here overrides what initData took from the intent,
        // but only for keys that onSaveInstanceState actually wrote.
        if (savedInstanceState.containsKey("extra_data")) {
            extraData = savedInstanceState.getString("extra_data");
        }
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
        if (savedInstanceState.containsKey("extra_feedbackType")) {
            feedbackType = savedInstanceState.getInt("extra_feedbackType");
        }
        if (savedInstanceState.containsKey("extra_datas_succ")) {
            uploadedUrls = savedInstanceState.getStringArrayList("extra_datas_succ");
        }
        if (savedInstanceState.containsKey("extra_repair_record")) {
            // The cast matches the putSerializable call above, which only stores a
            // DeviceRepairRecordVO.
            repairRecord = (DeviceRepairRecordVO) savedInstanceState.getSerializable("extra_repair_record");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before the content view is set, which is why this
        // call comes before setContentView.
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_device_feedback_upload);
        // The override binds every form view, so it has to run before initDatePicker and initData,
        // which read solveDayView, suggestEdit, the buttons and mediaAdapter.
        setupToolbar(true);

        initDatePicker();
        initData();
    }

    /**
     * Besides the base toolbar work, binds all form fields and wires their listeners; later code
     * assumes these fields are non-null.
     */
    @Override
    protected void setupToolbar(boolean enableHome) {
        super.setupToolbar(enableHome);
        this.pointContainer = findViewById(R.id.viewPoint);
        this.suggestTitleView = findViewById(R.id.tvSuggestTitle);
        this.counterView = findViewById(R.id.tvCounter);
        this.suggestEdit = findViewById(R.id.etSuggest);
        this.solveDayView = findViewById(R.id.tvSolveDay);
        this.hoursLayout = findViewById(R.id.rlHours);
        // Watches the record text as it changes; the watcher is handed this activity.
        this.suggestEdit.addTextChangedListener(new InputLengthWatcher(this));
        ScrollBarGridView gridView = findViewById(R.id.gridView);
        mediaAdapter =  new MultiMediaGridAdapter(this, gridView, false);
        gridView.setAdapter(mediaAdapter);
        // Taps on grid tiles, including the add tile, are handled by MediaItemClickListener.
        gridView.setOnItemClickListener(new MediaItemClickListener(this));

        // 保存按钮
        this.confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        // 提交按钮
        this.submitButton = findViewById(R.id.btnSubmit);
        // Hidden by default; initData shows it only for the patrol type.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(v -> onSubmitClick(v));

        // 选择日期
        solveDayView.setOnClickListener(v -> onDateClick(v));
    }

    /**
     * Checks the record text, then either submits at once or starts the upload chain that ends in
     * submitRecord.
     */
    private void onConfirmClick(View v) {
        if (StringUtils.isBlank(suggestEdit.getText().toString())) {
            suggestEdit.setError("记录不能为空！");
            suggestEdit.requestFocus();
            return;
        }

        // A lone item with id -1 is the add placeholder, so this means no media was picked.
        // Example: a grid of [placeholder] submits directly, while [photo, placeholder] has count
        // 2 and starts an upload.
        if (mediaAdapter.getCount() == 0 ||
                (mediaAdapter.getCount() == 1 && mediaAdapter.getItem(0).getId() == -1)) {
            submitRecord();
            return;
        }

        // This dialog is closed by uploadMedia just before it calls submitRecord, which then shows
        // its own progress dialog.
        showProgressWithCancel("正在上传，请稍候...", false);
        // 用来保存上传成功的文件地址
        if (uploadedUrls == null) {
            // Made only once; a list that already exists from an earlier attempt or from restored
            // state is reused, not cleared.
            uploadedUrls = new ArrayList<>();
        }
        // The chain always starts at index 0 because uploadMedia removes each processed item from
        // the front of the adapter.
        uploadMedia(mediaAdapter.getItem(0).getMediaPath());
    }

    /**
     * Same checks as the save button. An empty grid calls submitInspection; with media the chain
     * is the same as for saving, since uploadMedia finishes by calling submitRecord.
     */
    private void onSubmitClick(View v) {
        if (StringUtils.isBlank(suggestEdit.getText().toString())) {
            suggestEdit.setError("记录不能为空！");
            suggestEdit.requestFocus();
            return;
        }
        if (mediaAdapter.getCount() == 0 ||
                (mediaAdapter.getCount() == 1 && mediaAdapter.getItem(0).getId() == -1)) {
            submitInspection();
            return;
        }
        showProgressWithCancel("正在上传，请稍候...", false);
        // 用来保存上传成功的文件地址
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        uploadMedia(mediaAdapter.getItem(0).getMediaPath());
    }

    private void onDateClick(View v) {
        String today = DateUtils.getToday();
        String value;
        // Opens the picker on the date already shown, or on today's date when the field is blank.
        if (StringUtils.isNotBlank(solveDayView.getText().toString())) {
            value = solveDayView.getText().toString();
        } else {
            value = today;
        }

        datePicker.show(value);
    }

    /**
     * 初始化DatePicker
     */
    private void initDatePicker() {
        // Bounds of the selectable range, both turned into milliseconds by
        // DateFormatUtils.toMillis.
        long begin = DateFormatUtils.toMillis("2009-05-01", false);
        long end = DateFormatUtils.toMillis("2100-05-01", false);
        // Each chosen date goes to onDateSelected; the picker itself keeps no link to
        // planRepairTime.
        datePicker = new DatePickerDialog(this, selected -> onDateSelected(selected), begin, end);
        datePicker.setCancelable(false);
        datePicker.setShowDateTime(false);
        datePicker.setShowTime(false);
        datePicker.setShowDate(false);
    }

    /**
     * 当时间选择完毕时，进行回调操作
     *
     * @param selected 选中时间
     */
    private void onDateSelected(long selected) {
        // The millis are formatted back to a date string so that daysBetween can compare whole
        // days against today's string.
        String time = DateFormatUtils.format(selected, false);
        long def = DateUtils.daysBetween(DateUtils.getToday(), time);
        // Rejects past days. Picking yesterday gives -1 and only shows a toast, leaving
        // planRepairTime and the label unchanged; picking today gives 0 and is accepted.
        if (def < 0) {
            showToast("要求完成时间不能早于今天");
            return;
        }

        // planRepairTime and the label are only updated together, so the value submitted always
        // matches the date shown.
        this.planRepairTime = selected;
        solveDayView.setText(time);
    }

    /**
     * Reads the extras, then reshapes the form by feedback type: title, label, button text and
     * which sections are shown.
     */
    private void initData() {
        setTitle(R.string.title_activity_device_feedback_upload);
        // 要求完成时间
        solveDayView.setText(DateUtils.getToday());
        // 要求完成时间
        planRepairTime = System.currentTimeMillis();
        // A missing extra gives 0, which FeedbackType.getFeedbackType maps to whatever type it
        // assigns to 0; none of the branches below may match.
        feedbackType = getIntent().getIntExtra("extra_feedbackType", 0);
        if (getIntent().hasExtra("extra_data")) {
            extraData = getIntent().getStringExtra("extra_data");
        }
        if (getIntent().hasExtra("extra_deviceid")) {
            deviceId = getIntent().getStringExtra("extra_deviceid");
        }
        if (getIntent().hasExtra("extra_repair_record")) {
            repairRecord = (DeviceRepairRecordVO) getIntent().getSerializableExtra("extra_repair_record");
        }

        // 巡检功能
        if (FeedbackType.DEVICE_PATROL == FeedbackType.getFeedbackType(feedbackType)) {
            // Patrol is the only type that shows the second (submit) button and loads the point
            // list, which in turn sets up BLE.
            setTitle(R.string.title_activity_patrol_input);
            suggestTitleView.setText("巡检记录：");
            confirmButton.setText("保存");
            submitButton.setVisibility(View.VISIBLE);
            suggestEdit.setMinLines(4);
            // 隐藏工时设置
            hoursLayout.setVisibility(View.GONE);
            // 加载点检列表
            loadPqcPoints();
        }
        // 维修功能
        else if (FeedbackType.DEVICE_REPAIR == FeedbackType.getFeedbackType(feedbackType)) {
            // For repair the whole multimedia section is hidden, but the placeholder below is
            // still added to the grid.
            setTitle("维修");
            suggestTitleView.setText("维修记录：");
            confirmButton.setText("保存");
            // 隐藏图片
            findViewById(R.id.viewMultimediaContent).setVisibility(View.GONE);
        }
        // 保养功能
        else if (FeedbackType.DEVICE_UPKEEP == FeedbackType.getFeedbackType(feedbackType)) {
            setTitle("设备保养");
            suggestTitleView.setText("保养内容：");
            confirmButton.setText("提交");
            // 隐藏工时设置
            hoursLayout.setVisibility(View.GONE);
        }
        // 检测功能
        else if (FeedbackType.DEVICE_CHECK == FeedbackType.getFeedbackType(feedbackType)) {
            setTitle("设备检测");
            suggestTitleView.setText("检测内容：");
            confirmButton.setText("提交");
            // 隐藏工时设置
            hoursLayout.setVisibility(View.GONE);
        }
        // 报修功能
        else if (FeedbackType.DEVICE_MAINTENANCE == FeedbackType.getFeedbackType(feedbackType)) {
            // The maintenance type shows the hours row, and the edit title and prefilled fields
            // are used only when a repair record was passed in.
            hoursLayout.setVisibility(View.VISIBLE);
            suggestTitleView.setText("报修内容：");
            confirmButton.setText("提交");
            // 显示工时设置
            hoursLayout.setVisibility(View.VISIBLE);
            if (repairRecord != null) {
                setTitle("编辑报修");
                fillRepairRecord();
            } else {
                setTitle(R.string.index_menu_device_repair);
            }
        }

        // Every type gets an add placeholder here except editing a maintenance record, where
        // fillRepairRecord has already added one if there was room, so a second placeholder is
        // never appended.
        if (!(FeedbackType.DEVICE_MAINTENANCE == FeedbackType.getFeedbackType(feedbackType) && repairRecord != null)) {
            mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
        }

        // Built from the application context so the client does not hold a reference to this
        // activity.
        oss = OssClientFactory.createClient(getApplicationContext());

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with the unregister in onDestroy.
        registerReceiver(bluetoothStateReceiver, filter);
    }

    /**
     * Copies the passed repair record into the form: the date, the text with the cursor at its
     * end, and one grid item per stored file path.
     */
    private void fillRepairRecord() {
        planRepairTime = repairRecord.getPlanRepairTime();
        solveDayView.setText(DateFormatUtils.format(planRepairTime, false));
        if (!TextUtils.isEmpty(repairRecord.getReportContent())) {
            suggestEdit.setText(repairRecord.getReportContent());
            suggestEdit.setSelection(repairRecord.getReportContent().length());
        }

        if (!TextUtils.isEmpty(repairRecord.getFilePath())) {
            // Paths are split on commas. Example "a.jpg,b.jpg" gives items with ids 0 and 1; ids
            // other than -1 count as real media, and paths starting with "http" are later recorded
            // as-is by uploadMedia without uploading.
            String[] filesPath = repairRecord.getFilePath().split(",");
            if (filesPath != null && filesPath.length > 0) {
                List<MultiMediaVo> items = new ArrayList<>();
                for (int i = 0; i < filesPath.length; i++) {
                    items.add(new MultiMediaVo(i, filesPath[i]));
                }
                mediaAdapter.appendDatas(items);
            }
        }

        // Nine items is the grid cap: with nine stored paths no add tile is appended, and with
        // eight or fewer one is.
        if (mediaAdapter.getDatas().size() < 9) {
            MultiMediaVo addVo = new MultiMediaVo(-1, "");
            mediaAdapter.addMedia(addVo);
        }
    }

    @Override
    protected void onStop() {
        // Closes a visible scan dialog when the screen stops, before super.onStop runs.
        if (bleScanDialog != null && bleScanDialog.isShowing()) {
            bleScanDialog.dismiss();
        }

        super.onStop();
    }

    /**
     * Reuses a link that BleManager already holds: a connected mirror goes straight to
     * onMirrorReady, while a disconnected one greys out the BLE icon and every point read button.
     */
    private void initBle() {
        DeviceMirror mirror = BleManager.getInstance().getDeviceMirror();
        if (mirror != null) {
            Log.e("bluetooth_", "initBle-deviceMirror != null");
            if (mirror.isConnected()) {
                onMirrorReady(mirror);
            } else {
                if (bleButton != null) {
                    bleButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
                }
                setBleButtonsEnabled(pointContainer, false);
            }
        }

        // Runs whether or not a mirror existed.
        BleManager.getInstance().start();
    }

    /**
     * 开始扫描
     */
    private void startBleScan() {
        // When Bluetooth is off, enableBluetooth is called with request code 1; the requestCode 1
        // branch in onActivityResult calls startBleScan again on RESULT_OK, which then reaches the
        // dialog.
        if (BleUtil.isSupportBle(this)) {
            if (!BleUtil.isBleEnable(this)) {
                BleUtil.enableBluetooth(this, 1);
            } else {
                showBleScanDialog();
            }
        } else {
            showToast("不支持蓝牙！");
        }
    }

    /**
     * 显示扫描对话框
     */
    private void showBleScanDialog() {
        // The dialog and its listeners are built once and reused on later scans.
        if (bleScanDialog == null) {
            bleScanDialog = new BluetoothListDialog(this);
            bleScanDialog.setClickListener(new ScanStopClickListener(this));
            //设置取消或消失的点击事件
            bleScanDialog.setOnCancelListener(new ScanStopCancelListener(this));
            bleScanDialog.setOnDismissListener(new ScanStopDismissListener(this));
            //设置设备点击事件
            bleScanDialog.setItemClickListener(new DeviceSelectListener(this));
        }
        // Shown only if hidden, but a new scan is started on every call, reporting through the
        // shared scanCallback.
        if (!bleScanDialog.isShowing()) {
            //显示对话框
            bleScanDialog.show();
        }

        //开始搜索
        ViseBle.getInstance().startScan(scanCallback);
    }

    /**
     * 扫描回调
     */
    ScanCallback scanCallback = new ScanCallback(new BleScanCallback(this));


    /**
     * 连接设备
     */
    void connectDevice(BluetoothLeDevice device) {
        // The progress text stays until ConnectSuccessTask dismisses it.
        updateProgress("连接中...");
        //连接设备
        ViseBle.getInstance().connect(device, new BleConnectCallback(this));
    }


    /**
     * onMirrorReady changes views, so it is posted to the UI thread instead of being run in the
     * caller's thread.
     */
    void onDeviceConnected(DeviceMirror mirror) {
        runOnUiThread(new ConnectSuccessTask(mirror));
    }

    /**
     * 选择拍照或上传对话框回调
     *
     * @param index 点击位置
     */
    @Override
    public void onIndexSelected(int index) {
        // 如果点击了拍照按钮
        if (index == 1) {
            // 记录点击拍照时的当前时间
            this.photoTimestamp = String.valueOf(System.currentTimeMillis());
            // 检查相机权限后拍照
            requestPhotoCapture();
        }
        // 否则从相册选择图片
        else {
            // 检查读写权限后打开相册
            requestGalleryPick();
        }
    }

    /**
     * 从相册选择图片
     */
    private void pickImageFromGallery() {
        // The picked image comes back in onActivityResult under PHOTO_GRAGHY_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_GRAGHY_IMAGE);
    }

    /**
     * 拍照获取摄像头数据
     */
    private void capturePhoto() {
        // Makes sure the picture directory and an empty "<photoTimestamp>.jpg" exist; failures
        // while creating them are swallowed and the camera is still launched.
        File outputFile = new File(AppUtils.getPictureDir(this), photoTimestamp + ".jpg");
        try {
            if (!outputFile.exists()) {
                if (!outputFile.getParentFile().exists()) {
                    outputFile.getParentFile().mkdirs();
                }
                outputFile.createNewFile();
            }
        } catch (Exception e) {
        }
        // The capture intent carries no output extra, so the result has only the thumbnail in its
        // "data" extra, which saveCroppedBitmap reads. If no activity handles the intent, the
        // exception is caught and a toast is shown.
        try {
            // 启动系统相机
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_GRAGHY);
        } catch (Exception e) {
            showToast("当前手机没有拍照功能");
        }
    }

    /**
     * SD卡是否挂载
     */
    private boolean isSdCardMounted() {
        // True only for the exact MEDIA_MOUNTED state; read-only and every other state count as
        // not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 创建临时照片文件
     */
    private File createTempImageFile() {

        // Returns null when storage is not mounted; otherwise it returns a file path named by the
        // current millis, without creating the file.
        if (isSdCardMounted()) {
            photoDir = new File("/sdcard/testImage/");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            String photoName = System.currentTimeMillis() + ".jpg";
            File photoFile = new File(photoDir, photoName);

            return photoFile;
        } else {
            Log.e("sd", "is not load");
        }
        return null;

    }

    /**
     * Runs for each ready link: connected icon, read buttons enabled, write channel bound, notify
     * channel bound, then a fixed seven-byte command is written.
     */
    private void onMirrorReady(DeviceMirror mirror) {
        if (bleButton != null) {
            bleButton.setImageResource(R.drawable.icon_bluetooth_connect);
        }

        // Starts from pointContainer so the recursive walk reaches read buttons nested inside
        // inflated point rows.
        setBleButtonsEnabled(pointContainer, true);

        //订阅写数据通知
        subscribeWriteChannel(mirror);

        subscribeNotifyChannel(mirror);

        // Sent right after both bind calls have been issued.
        BleManager.getInstance().write(mirror.getBluetoothLeDevice(), new byte[]{1, -128, 2, 0, 0, 0, -110});
    }

    /**
     * 订阅写数据通知
     */
    private void subscribeWriteChannel(DeviceMirror mirror) {
        // Both bind helpers quietly do nothing without a mirror.
        if (mirror == null) {
            return;
        }

        // The write and notify channels share one service UUID and differ only in characteristic
        // UUID and property type.
        BleManager.getInstance().bindChannel(mirror.getBluetoothLeDevice(), PropertyType.PROPERTY_WRITE,
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString(CHAR_WRITE_UUID), null, new BleWriteCallback(this));
    }

    /**
     * 订阅数据通知
     */
    private void subscribeNotifyChannel(DeviceMirror mirror) {
        if (mirror == null) {
            return;
        }

        // One callback object is kept for the activity's life; setMirror runs on every connection
        // so later notifications go to the current mirror.
        if (channelReadCallback == null) {
            channelReadCallback = new ChannelReadCallback();
        }
        channelReadCallback.setMirror(mirror);
        BleManager.getInstance().bindChannel(mirror.getBluetoothLeDevice(), PropertyType.PROPERTY_NOTIFY,
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString(CHAR_NOTIFY_UUID), null, channelReadCallback);
        mirror.registerNotify(false);
    }

    private ChannelReadCallback channelReadCallback;

    /**
     * 蓝牙通道读
     */
    class ChannelReadCallback implements IBleCallback {
        /** The screen the notified data goes to. */
        final DeviceFeedbackUploadActivity activity = DeviceFeedbackUploadActivity.this;
        /**
         * Must be set before onSuccess runs, since onSuccess calls setNotifyListener on it.
         */
        private DeviceMirror mirror;

        public void setMirror(DeviceMirror mirror) {
            this.mirror = mirror;
        }

        /**
         * When the notify channel binds, attaches a BleNotifyCallback under that channel's gatt
         * info key; from then on incoming data is handled by that listener.
         */
        @Override
        public void onSuccess(byte[] bytes, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
            Log.e("bluetooth_", "read-bindChannel-onSuccess-" + BleLogUtil.toHexString(bytes));
            mirror.setNotifyListener(bluetoothGattChannel.getGattInfoKey(), new BleNotifyCallback(this));
        }

        @Override
        public void onFailure(BleException e) {
            Log.e("bluetooth_", "read-bindChannel-onFailure");
        }
    }

    /**
     * Decodes one notification into the pending EditText and then clears bleValueEdit, so each
     * reading fills at most one field.
     */
    void parseBleData(byte[] value) {
        Log.e("bluetooth_", "read-setBleText-" + BleLogUtil.toHexString(value));
        Log.e("bluetooth_", bleValueEdit == null ? "null" : "not null");
        // With no pending field the bytes are only logged and bleValueEdit stays null.
        if (bleValueEdit == null) {
            return;
        }
        // An empty or null payload cancels the pending field.
        if (value == null || value.length == 0) {
            bleValueEdit = null;
            return;
        }

        // Payloads over 20 bytes are not parsed; they are logged and the field is cleared at the
        // end.
        if (value.length <= 20) {
            BlePacket blePacket = new BlePacket(value);
            Log.e("bluetooth_", "read-getAddr-" + BleLogUtil.toHexString(new byte[]{blePacket.getStatus()}));
            // Only status 0x01 is decoded; other statuses are logged and the field is cleared.
            if (blePacket.getStatus() == 0x01) {
                // The EditText tag has the form "t_edt_<pointType>_<pointId>", so index 2 is the
                // point type. Example "t_edt_652_17" gives 652, which picks the branch for command
                // 0x11.
                int point = Integer.parseInt(bleValueEdit.getTag().toString().split("_")[2]);
                Log.e("bluetooth_", "read-getAddr-" + BleLogUtil.toHexString(new byte[]{blePacket.getCommand()}) + "-" + point);
                byte[] data = blePacket.getPayload();

                // 加速度
                if (blePacket.getCommand() == 0x11 && point == 652) {
                    if (data.length < 4) {
                        Log.e("bluetooth_", "read-setNotifyListener-加速度-data-error");
                        return;
                    }
                    // Bytes 2 and 3 are read unsigned and joined with a dot without zero padding.
                    // Example 3 and 25 give "3.25", while 3 and 5 give "3.5".
                    int result1 = data[2] & 0xFF;
                    int result2 = data[3] & 0xFF;
                    String text = result1 + "." + result2 + "m/s2";
                    Log.e("bluetooth_", "read-setNotifyListener-加速度：" + text);
                    // Both numbers are at most 255, so MessageFormat prints them without grouping
                    // separators.
                    bleValueEdit.setText(MessageFormat.format("{0}.{1}", result1, result2));
                }
                // 高频加速度
                else if (blePacket.getCommand() == 0x41 && point == 653) {
                    // Same two-byte decoding as above, for command 0x41 on point type 653.
                    if (data.length < 4) {
                        Log.e("bluetooth_", "read-setNotifyListener-高频加速度-data-error");
                        return;
                    }
                    int result1 = data[2] & 0xFF;
                    int result2 = data[3] & 0xFF;
                    String text = result1 + "." + result2 + "m/s2";
                    Log.e("bluetooth_", "read-setNotifyListener-高频加速度：" + text);
                    bleValueEdit.setText( MessageFormat.format("{0}.{1}", result1, result2));
                }
                // 速度
                else if (blePacket.getCommand() == 0x21 && point == 651) {
                    // Same two-byte decoding, for command 0x21 on point type 651.
                    if (data.length < 4) {
                        Log.e("bluetooth_", "read-setNotifyListener-速度-data-error");
                        return;
                    }
                    int result1 = data[2] & 0xFF;
                    int result2 = data[3] & 0xFF;
                    String text = result1 + "." + result2 + "m/s^2";
                    Log.e("bluetooth_", "read-setNotifyListener-速度：" + text);
                    bleValueEdit.setText(MessageFormat.format("{0}.{1}", result1, result2));
                }
                // 位移
                else if (blePacket.getCommand() == 0x31 && point == 654) {
                    // Needs at least 4 bytes; if the payload is shorter, this early return skips
                    // the clearing at the end, so the field stays pending for the next packet.
                    if (data.length < 4) {
                        Log.e("bluetooth_", "read-setNotifyListener-位移-data-error");
                        return;
                    }
                    // Bytes 2 and 3 are copied out and converted by ByteArrayUtil.toShort, so the
                    // result is a signed 16-bit value written as an integer.
                    byte[] temp = new byte[2];
                    System.arraycopy(data, 2, temp, 0, temp.length);
                    short result = ByteArrayUtil.toShort(temp);
                    Log.e("bluetooth_", "read-setNotifyListener-位移：" + result + "um");
                    bleValueEdit.setText(String.valueOf(result));
                }
                // 温度
                else if (blePacket.getCommand() == 0x61 && point == 650) {
                    // Needs 7 bytes. Byte 4 is the sign: 0 gives a positive value, 0xFF a negative
                    // one. Example sign 0xFF with 5 and 3 gives "-5.3". Any other sign byte writes
                    // nothing, but the field is still cleared.
                    if (data.length < 7) {
                        Log.e("bluetooth_", "read-setNotifyListener-温度-data-error");
                        return;
                    }
                    byte sign = data[4];
                    int value1 = data[5] & 0xFF;
                    int value2 = data[6] & 0xFF;
                    String text = value1 + "." + value2 + "℃";
                    // 正数
                    if (sign == 0) {
                        Log.e("bluetooth_", "read-setNotifyListener-温度：" + text);
                        bleValueEdit.setText(String.valueOf(value1 + "." + value2));
                    } else {
                        if ((sign & 0xFF) == 0xFF) {
                            Log.e("bluetooth_", "read-setNotifyListener-温度：-" + text);
                            bleValueEdit.setText(String.valueOf("-" + value1 + "." + value2));
                        }
                    }

                }
                // RFID
                else if (blePacket.getCommand() == 0x71) {
                    // Bytes 1 to 4 are only logged; this branch never writes to the field, yet the
                    // field is still cleared at the end.
                    if (data.length < 5) {
                        Log.e("bluetooth_", "read-setNotifyListener-RFID-data-error");
                        return;
                    }

                    byte[] rfidBytes = new byte[4];
                    System.arraycopy(data, 1, rfidBytes, 0, rfidBytes.length);
                    Log.e("bluetooth_", "read-setNotifyListener-RFID：" + BleLogUtil.toHexString(rfidBytes));
                }
            } else {
                Log.e("bluetooth_", "read-setNotifyListener-失败数据，暂不处理");
            }
        } else {
            Log.e("bluetooth_", "read-setNotifyListener-data-not-support");
        }
        // The short-payload returns above exit before this line and leave the field pending.
        bleValueEdit = null;
    }

    /**
     * 加载点检列表
     */
    private void loadPqcPoints() {
        // 创建消息处理器
        messageHandler = new BleMessageHandler(this, getMainLooper());
        // The loader is created on the first call; a later call while it is busy returns before
        // showing progress.
        if (pqcLoader == null) {
            pqcLoader = new QueryManager(this, new PqcDataCallback());
        } else if (!pqcLoader.isIdle()) {
            return;
        }
        // Closed by PqcDataCallback.onFinished.
        updateProgress("加载中···");
    }

    /**
     * 点检数据加载回调处理
     */
    class PqcDataCallback implements TaskCallback {
        @Override
        public void onResult(ResData resData) {
            // Only CODE_CREATED counts as success; any other code shows the server message and
            // builds no point rows.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            // An empty or unparsable list adds nothing and skips initBle, so BLE is never set up
            // for this screen.
            List<PqcVo> pqcs = parseJsonList(resData.getData(), PqcVo.class);
            if (pqcs != null && pqcs.size() > 0) {
                Log.e("bluetooth_", resData.getData());
                // Sorted by PqcVo's natural order, so rows appear in that order and not in
                // response order.
                Collections.sort(pqcs);
                // The title row is added first because it creates bleButton, which initBle and
                // onMirrorReady update right after.
                addSectionTitle(pointContainer, "人工巡检点", true);
                addPqcPoints(pointContainer, pqcs);
                initBle();
            }
        }

        @Override
        public void onFinished() {
            // Runs whether or not the result was a success.
            dismissProgressDialog();
        }
    }

    /**
     * 添加点检数据
     *
     * @param container 点检容器
     * @param pqcs      点检集合
     */
    private void addPqcPoints(LinearLayout container, List<PqcVo> pqcs) {
        // Dividers go between rows only. Example: three points give two dividers.
        int size = pqcs.size();
        for (int i = 0; i < size; i++) {
            this.addPointView(container, pqcs.get(i), i);
            if (i != size - 1) {
                addDivider(container);
            }
        }
    }

    /**
     * 添加表单标题
     */
    private void addSectionTitle(LinearLayout container, String title, boolean bleSupport) {
        // Adds a bold section title; with bleSupport it becomes a row holding the title and a
        // Bluetooth button, which is stored in bleButton.
        TextView textView = new TextView(this);
        textView.setText(title);

        // From API 23 setTextAppearance takes only a style id; older versions need the context
        // overload.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(R.style.listItemTitle);
        } else {
            textView.setTextAppearance(this, R.style.listItemTitle);
        }
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (bleSupport) {
            LinearLayout rootLayout = new LinearLayout(this);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearParams.setMargins(DensityUtils.dp2px(this, 25),
                    0,
                    DensityUtils.dp2px(this, 15),
                    0);
            container.addView(rootLayout, linearParams);

            // Width 0 with weight 1 makes the title take all space the button does not use.
            LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);

            rootLayout.addView(textView, tempParams);

            ImageButton imageButton = new ImageButton(this);
            imageButton.setMinimumHeight(DensityUtils.dp2px(this, 32));
            // The icon shows support and adapter state: disabled with the normal icon when BLE is
            // unsupported, the normal icon when Bluetooth is off, and the disconnected icon when
            // on but not linked.
            if (!BleUtil.isSupportBle(this)) {
                imageButton.setEnabled(false);
                imageButton.setImageResource(R.drawable.icon_bluetooth_normal);
            } else {
                if (!BleUtil.isBleEnable(this)) {
                    imageButton.setImageResource(R.drawable.icon_bluetooth_normal);
                } else {
                    imageButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
                }
            }
            imageButton.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            imageButton.setOnClickListener(new ImageButtonClickListener(this));
            rootLayout.addView(imageButton,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Kept so initBle and onMirrorReady can swap its icon as the link changes.
            bleButton = imageButton;
        } else {
            linearParams.setMargins(DensityUtils.dp2px(this, 25),
                    DensityUtils.dp2px(this, 10.5f),
                    0,
                    DensityUtils.dp2px(this, 10.5f));
            container.addView(textView, linearParams);
        }
        TextPaint text = textView.getPaint();
        // Fake bold keeps the style's font and only makes the stroke heavier.
        text.setFakeBoldText(true);
    }

    /**
     * 添加点检数据。
     */
    private void addPointView(LinearLayout container, PqcVo pqc, int index) {
        // Inflated with no parent; container.addView at the end attaches it with the container's
        // default layout params.
        View pointLayout = getLayoutInflater().inflate(R.layout.include_patrol_input_point_edit, null);
        ImageView iconView = pointLayout.findViewById(R.id.ivIcon);
        TextView titleView = pointLayout.findViewById(R.id.tvTitle);
        // 记录
        EditText suggestView = pointLayout.findViewById(R.id.etValue);
        // Each row has the same etValue id, so saving state by id could copy one row's text into
        // all rows after recreation.
        suggestView.setSaveEnabled(false);
        // 单位
        TextView remarkView = pointLayout.findViewById(R.id.tvUnit);
        // 传输
        ImageButton putButton = pointLayout.findViewById(R.id.ibtnBleRead);
        // Tags carry point type and id: parseBleData reads index 2 (type) and collectInputValues
        // reads index 3 (id). Example type 650 and id 31 give "t_edt_650_31".
        putButton.setTag("t_ibtn_" + pqc.getPointType() + "_" + pqc.getPointId());
        suggestView.setTag("t_edt_" + pqc.getPointType() + "_" + pqc.getPointId());
        // The read button is kept only for types 650, 651, 652 and 654; every other type hides it.
        if (pqc.getPointType() != 650
                && pqc.getPointType() != 651
                && pqc.getPointType() != 652
                && pqc.getPointType() != 654) {
            putButton.setVisibility(View.GONE);
        }
        putButton.setOnClickListener(new SendCommandClickListener(this));

        // Icons alternate by row index parity: even rows use the red icon and odd rows the blue
        // one.
        if (pqc.getPointType() == 650) {
            iconView.setImageResource(index % 2 == 0
                    ? R.drawable.icon_feedback_point_temp_red
                    : R.drawable.icon_feedback_point_temp_blue);
        } else if (pqc.getPointType() == 2) {
            iconView.setImageResource(index % 2 == 0
                    ? R.drawable.icon_feedback_point_vibrate_red
                    : R.drawable.icon_feedback_point_vibrate_blue);
        } else {
            iconView.setImageResource(R.drawable.icon_feedback_point_other_red);
        }
        String name = pqc.getPointName();
        if (StringUtils.isNotBlank(name)) {
            // Names shorter than four characters are padded with full-width spaces to four
            // characters wide so values line up. Example: a two-character name gets two spaces.
            if (name.length() == 1) {
                titleView.setText(pqc.getPointName() + "　　　");
            } else if (name.length() == 2) {
                titleView.setText(pqc.getPointName() + "　　");
            } else if (name.length() == 3) {
                titleView.setText(pqc.getPointName() + "　");
            } else {
                titleView.setText(pqc.getPointName());
            }
        } else {
            titleView.setText("");
        }
        remarkView.setText(pqc.getPointUnit());
        container.addView(pointLayout);
    }

    /**
     * A plain 1dp view stretched across the container as a separator.
     */
    private void addDivider(LinearLayout container) {
        View divider = new View(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 1));
        container.addView(divider, layoutParams);
    }

    /**
     * 设置蓝牙读数按钮的图标状态
     */
    void setBleButtonsEnabled(ViewGroup container, boolean value) {
        // Walks the tree recursively and only swaps icons on buttons whose tag starts with
        // "t_ibtn_"; their enabled state is not changed.
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ImageButton) {
                if (child.getTag() != null && child.getTag().toString().startsWith("t_ibtn_")) {
                    ((ImageButton) child).setImageResource(value
                            ? R.drawable.icon_ble_transfer_normal
                            : R.drawable.icon_ble_transfer_disabled);
                }
            } else if (child instanceof ViewGroup) {
                setBleButtonsEnabled((ViewGroup) child, value);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not RESULT_OK is ignored, including returns for the permission
        // request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_GRAGHY) {
                // The camera result is only kept when external storage is mounted.
                if (AppUtils.isExternalStorageMounted()) {
                    saveCroppedBitmap(data);
                    getPhotoUri();
                } else {
                    showToast("未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == PHOTO_GRAGHY_IMAGE) {
                // The picked image replaces the trailing add tile. Example [a, add] becomes [a, b]
                // and, with count 2 under 9, gets a new add tile, giving [a, b, add].
                Uri uri = data.getData();
                if (uri != null) {
                    // Resolved to a file path so uploadMedia can check it with File.exists and
                    // upload it.
                    String path = FileUtils.getPathFromUri(this, uri);
                    mediaAdapter.removeData(mediaAdapter.getCount() - 1);
                    mediaAdapter.addMedia(new MultiMediaVo(0, path));
                    if (mediaAdapter.getCount() < 9) {
                        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
                    }
                }
            }
            // 蓝牙扫描
            else if (requestCode == 1) {
                // Request code 1 is the one passed to BleUtil.enableBluetooth in startBleScan.
                startBleScan();
            }
            // 检测是否拥有摄像头权限后再次摄像
            else if (requestCode == cameraPermissionCode) {
                // Reached when a screen started with the camera request code returns; capture only
                // runs if the permission is now granted.
                String[] perms = {Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    capturePhoto();
                }

            }
            // 检测是否拥有SD卡读写权限后选择本地图片
            else if (requestCode == storagePermissionCode) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    pickImageFromGallery();
                }
            }
            // 检测是否拥有定位权限后再次蓝牙功能
            else if (requestCode == locationPermissionCode) {
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    startBleScan();
                }
            }
        }
    }

    /**
     * Writes the thumbnail from the result's "data" extra as a JPEG at quality 90 into the
     * external storage root, named by the current millis, then swaps the add tile for the new
     * file.
     */
    protected void saveCroppedBitmap(Intent picdata) {
        //如果不为空,从返回数据获得bitmap返回bitmap thumbnail,bitmap可能为null
        Bundle extras = picdata.getExtras();

        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "image.jpg");

            try {
                FileOutputStream fs = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 90, fs);
                Uri imageUri = Uri.fromFile(file);
                if (imageUri != null) {
                    mediaAdapter.removeData(mediaAdapter.getCount() - 1);
                    mediaAdapter.addMedia(new MultiMediaVo(0, imageUri.getPath()));
                    // This path uses 8 as its limit where the gallery path uses 9. Example: if the
                    // count is 8 after adding, no add tile is appended here.
                    if (mediaAdapter.getCount() < 8) {
                        mediaAdapter.addMedia(new MultiMediaVo(-1, ""));
                    }

                } else {
                    showToast("照片存储失败！");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the capture file path from photoTimestamp and returns a file Uri for it.
     */
    protected Uri getPhotoUri() {
        File outputFile = new File(AppUtils.getPictureDir(this), photoTimestamp + ".jpg");
        return Uri.fromFile(outputFile);
    }

    /**
     * 提交保存派修记录
     */
    final void submitRecord() {
        // 要求完成时间
        String solveDay = solveDayView.getText().toString().trim();
        // 派修内容|保养内容|保养记录
        String content = suggestEdit.getText().toString();

        // Only the maintenance type requires a completion date; the check runs before any progress
        // is shown.
        if (FeedbackType.DEVICE_MAINTENANCE == FeedbackType.getFeedbackType(feedbackType)) {
            if (TextUtils.isEmpty(solveDay)) {
                showToast("要求完成时间不能为空");
                return;
            }
        }
        // Lazily created and kept for later submits.
        if (feedbackSubmitter == null) {
            feedbackSubmitter = new RequestManager(this, new FeedbackSaveResultCallback(this));
        }
        // 显示提示信息
        showProgressWithCancel("正在提交···", false);
        // The current user comes from the shared bean factory; orgId is only set when the user and
        // their org id exist.
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        ConentUrlsDeviceIdParams param = new ConentUrlsDeviceIdParams();
        param.setDeviceId(deviceId);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            param.setOrgId(userVO.getOrgId().toString());
        }

        // URLs collected by the upload chain are all attached, including ones left from earlier
        // attempts.
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (String url : uploadedUrls) {
                param.addUrl(url);
            }
        }

        if (FeedbackType.DEVICE_MAINTENANCE == FeedbackType.getFeedbackType(feedbackType)) {
            param.setPlanRepairTime(planRepairTime);
            param.setReportContent(content);
            // Editing sends the record id and clears orgId, and posts to the update endpoint; a
            // new report posts to the public repair endpoint.
            if (repairRecord != null) {
                param.setId(repairRecord.getId() + "");
                param.setOrgId(null);
                feedbackSubmitter.execute("https://api.example/odaw/repair_records/update", param.toString());
            } else {
                feedbackSubmitter.execute("https://api.example/odaw/repair_records/public_repairs", param.toString());
            }
        } else if (FeedbackType.DEVICE_UPKEEP == FeedbackType.getFeedbackType(feedbackType)) {
            // Upkeep sends the text as the maintenance specification; check sends it as the
            // detection specification with detection type "1".
            param.setMaintenanceSpecification(content);
            feedbackSubmitter.execute("https://api.example/odaw/maintenance_records", param.toString());
        } else if (FeedbackType.DEVICE_CHECK == FeedbackType.getFeedbackType(feedbackType)) {
            param.setDetectionType("1");
            param.setDetectionSpecification(content);
            feedbackSubmitter.execute("https://api.example/odaw/detection_records", param.toString());
        }
    }


    /**
     * Carries the mirror to the UI thread, then shows the toast, runs onMirrorReady and closes the
     * progress dialog, in that order.
     */
    class ConnectSuccessTask implements Runnable {
        private DeviceMirror mirror;

        public ConnectSuccessTask(DeviceMirror mirror) {
            this.mirror = mirror;
        }

        @Override
        public void run() {
            showToast("蓝牙连接成功！");
            onMirrorReady(mirror);
            dismissProgressDialog();
        }
    }

    /**
     * Pushes scan results into the dialog; bleScanDialog is built in showBleScanDialog before any
     * scan starts, so it exists when run is called.
     */
    class ScanResultTask implements Runnable {
        BluetoothLeDeviceStore deviceStore;

        public ScanResultTask(BluetoothLeDeviceStore deviceStore) {
            this.deviceStore = deviceStore;
        }

        public void setDeviceStore(BluetoothLeDeviceStore deviceStore) {
            this.deviceStore = deviceStore;
        }

        @Override
        public void run() {
            bleScanDialog.setDevices(deviceStore.getDeviceList(), getScreenHeight());
        }
    }

    /**
     * 遍历检查点数据。
     */
    private void collectInputValues(LinearLayout container, Map<Long, String> values) {
        // Walks the container recursively and maps each EditText's point id (tag index 3) to its
        // text, with blank text stored as "". A later row with the same id overwrites an earlier
        // one.
        int count = container.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = container.getChildAt(i);
                if (view instanceof EditText) {
                    String tag = view.getTag().toString();
                    // Example tag "t_edt_650_31" gives "31"; a non-numeric id makes Long.valueOf
                    // throw NumberFormatException.
                    String businessId = (tag.split("_"))[3];
                    String value = ((EditText) view).getText().toString();
                    values.put(Long.valueOf(businessId), StringUtils.isBlank(value) ? "" : value);
                } else if (view instanceof LinearLayout) {
                    collectInputValues((LinearLayout) view, values);
                }
            }
        }
    }

    /**
     * 提交巡检记录。
     */
    private void submitInspection() {
        // 记录
        String input = suggestEdit.getText().toString();
        // The batch manager is made once and reused; progress is shown after it is ready.
        if (inspectionSubmitter == null) {
            inspectionSubmitter = new BatchQueryManager(this, new InspectionSaveResultCallback(this));
        }
        showProgressWithCancel("正在提交···", false);
    }

    /**
     * 逐个处理待上传的媒体文件，全部处理完后提交记录
     *
     * @param fileUrl 文件路径或URL
     */
    void uploadMedia(String fileUrl) {
        // 如果路径为空，则跳过该项，继续处理下一项或提交记录
        if (TextUtils.isEmpty(fileUrl)) {
            // An empty path drops the item and moves on. The chain stops when the next item is
            // missing or is the add tile, and then closes the progress and submits.
            mediaAdapter.removeData(0);
            MultiMediaVo multiMediaVo = mediaAdapter.getItem(0);
            if (multiMediaVo == null || multiMediaVo.getId() == -1) {
                dismissProgressDialog();
                submitRecord();
            } else {
                uploadMedia(multiMediaVo.getMediaPath());
            }
            return;
        }
        // 如果是网络地址，则文件已经上传，记录该地址
        if (fileUrl.startsWith("http")) {
            // Paths starting with "http" are already remote, so the URL is recorded without
            // uploading, and the chain moves on exactly as in the empty case.
            uploadedUrls.add(fileUrl);
            mediaAdapter.removeData(0);
            MultiMediaVo multiMediaVo = mediaAdapter.getItem(0);
            if (multiMediaVo == null || multiMediaVo.getId() == -1) {
                dismissProgressDialog();
                submitRecord();
            } else {
                uploadMedia(multiMediaVo.getMediaPath());
            }
            return;
        }
        // 如果是本地路径但文件不存在，则跳过该项
        if (!new File(fileUrl).exists()) {
            // A missing local file is dropped without recording anything, so the record is
            // submitted without it.
            mediaAdapter.removeData(0);
            MultiMediaVo multiMediaVo = mediaAdapter.getItem(0);
            if (multiMediaVo == null || multiMediaVo.getId() == -1) {
                dismissProgressDialog();
                submitRecord();
            } else {
                uploadMedia(multiMediaVo.getMediaPath());
            }
            return;
        }
        // ---如果文件URL为本地路径，且文件存在，则文件需要上传---
        String objectKey = String.format(Locale.CHINA, "app/ownerDepApp/%s", FileUtils.getFileName(fileUrl));
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("gd-ca", objectKey, fileUrl);
        // 设置上传过程回调
        put.setProgressCallback(new UploadProgressCallback(this));
        // The upload is asynchronous. The rest of the chain depends on UploadCallback removing
        // this item and calling uploadMedia again with the next path.
        oss.asyncPutObject(put, new UploadCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Deletes every non-placeholder item whose path exists as a file; items the upload chain
        // already removed are not in the adapter and are left alone, and "http" paths never match
        // an existing file.
        if (mediaAdapter != null && mediaAdapter.getCount() > 0) {
            try {
                for (int i = 0; i < mediaAdapter.getCount(); i++) {
                    MultiMediaVo vo = mediaAdapter.getItem(i);
                    if (vo != null) {
                        if (vo.getId() == -1) {
                            continue;
                        }
                        File file = new File(vo.getMediaPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stops pending point-list loads so their callbacks do not run after the screen is gone.
        if (pqcLoader != null) {
            pqcLoader.cancelAll();
        }

        // Drops the pending field so a late notification has nothing to write into.
        bleValueEdit = null;

        super.onDestroy();
        try {
            // Done after super.onDestroy and inside a try, so a receiver that is not registered
            // does not crash shutdown.
            unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23 coarse location is checked at runtime before scanning; older versions scan at
     * once, since permissions were granted at install.
     */
    public void requestBleScan() {
        String[] perms =
                {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                startBleScan();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取模糊定位权限,以保证蓝牙功能正常使用", locationPermissionCode, perms);
            }
        } else {
            startBleScan();
        }
    }

    /**
     * These codes differ from the photo codes and from 1, so onActivityResult and the permission
     * callbacks can tell each request apart.
     */
    private final int cameraPermissionCode = 10000;
    private final int storagePermissionCode = 10001;
    private final int locationPermissionCode = 10002;

    /**
     * Same pattern as requestBleScan, for the camera.
     */
    public void requestPhotoCapture() {
        String[] perms = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                capturePhoto();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取相机权限,以保证拍照功能正常使用", cameraPermissionCode, perms);
            }
        } else {
            capturePhoto();
        }
    }

    /**
     * Asks for write and read storage together; pickImageFromGallery only runs once both are held.
     */
    public void requestGalleryPick() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                pickImageFromGallery();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取读写权限,以保证选取图片功能正常使用", storagePermissionCode, perms);
            }
        } else {
            pickImageFromGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Starts the action matching the request code; any other code does nothing.
     */
    @Override
    public void a(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraPermissionCode) {
            capturePhoto();
        } else if (requestCode == storagePermissionCode) {
            pickImageFromGallery();
        } else if (requestCode == locationPermissionCode) {
            startBleScan();
        }
    }

    @Override
    public void b(int requestCode, @NonNull List<String> perms) {

        // Picks the denial message by request code, falling back to a generic one.
        String content = "权限已经被您拒绝";
        if (requestCode == cameraPermissionCode) {
            content = "相机权限已经被您拒绝";
        } else if (requestCode == storagePermissionCode) {
            content = "读写权限已经被您拒绝";
        } else if (requestCode == locationPermissionCode) {
            content = "模糊定位权限已经被您拒绝";
        }
        // If any permission is permanently denied, an AppSettingsDialog is built with the message,
        // an explanation and the request code, and then shown; otherwise the in-app rationale
        // dialog is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .a(content)
                    .b("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .f(requestCode)
                    .a().a();
        } else {
            showPermissionRationale(requestCode);
        }
    }

    /**
     * The rationale dialog cannot be cancelled: the negative button re-runs the matching request
     * method, and the positive one only closes the dialog.
     */
    private void showPermissionRationale(final int requestCode) {
        String content = "拒绝该项权限，功能将不能使用";
        if (requestCode == cameraPermissionCode) {
            content = "拒绝该项权限，拍照功能将不能使用";
        } else if (requestCode == storagePermissionCode) {
            content = "拒绝该项权限，选取图片功能将不能使用";
        } else if (requestCode == locationPermissionCode) {
            content = "拒绝该项权限，蓝牙功能将不能使用";
        }
        new AlertDialog.Builder(context).setTitle("提醒").setMessage(content)
                .setNegativeButton("取消", (dialog, which) -> retryPermissionRequest(requestCode, dialog, which))
                .setPositiveButton("确定", (dialog, which) -> dismissDialog(dialog, which))
                .setCancelable(false).create().show();

    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Goes back through the request methods, so the permission is checked again and the action
     * runs as soon as it is granted.
     */
    private void retryPermissionRequest(final int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == cameraPermissionCode) {
            requestPhotoCapture();

        } else if (requestCode == storagePermissionCode) {
            requestGalleryPick();
        } else if (requestCode == locationPermissionCode) {
            requestBleScan();
        }
    }

    @Override
    protected int getMenuResId() {
        // The menu appears only when a new maintenance report is being made; editing an existing
        // record or any other type returns 0.
        if (FeedbackType.DEVICE_MAINTENANCE == FeedbackType.getFeedbackType(feedbackType) && repairRecord == null) {
            return R.menu.menu_repair_record;
        }
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item opens the repair record list; other items go to the base class.
        if (item.getItemId() == R.id.action_repair_record) {
            startActivity(new Intent(this, DeviceRepairRecordActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
