/*
 * Drives the screen where one patrol record is entered: it loads a device's inspection standards
 * over HTTP, builds a text field or a normal/abnormal spinner for each, and can fill fields from
 * readings sent by a connected BLE sensor. startBluetooth checks the location permission and leads
 * to the adapter check, the scan dialog and a connection, after which write and notify channels
 * are bound and each notification is decoded by handleBleData into whichever field valueEdit
 * points at. Saving first uploads photo files one at a time to object storage, chained through
 * UploadCallback on the UI thread, and only then posts the record with every field's value keyed
 * by row order. The static valueEdit and bleConnected fields are shared with the same-package
 * callback classes and across instances.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.zentetor.flironesdk.Device;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.CommRemarksActivity;
import com.calratro.iot.user.activity.comm.CommTakePhotosActivity;
import com.calratro.iot.user.activity.devicefeedback.ble2.BleManager;
import com.calratro.iot.user.activity.devicefeedback.ble.BlePacket;
import com.calratro.iot.user.activity.devicefeedback.UploadProgressCallback;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.bytes.BleLogUtil;
import com.calratro.iot.user.util.bytes.ByteArrayUtil;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.util.chart.OssClientFactory;
import com.calratro.iot.user.vo.ExtraListsVo;
import com.calratro.iot.user.vo.PatrolRecordVO;
import com.calratro.iot.user.vo.PatrolStandardVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BlePatrolInputActivity extends BaseCompatActivity implements View.OnClickListener, Device.Delegate,
      EasyPermissions.PermissionCallbacks {

  private static final int REQUEST_CODE_SETTINGS = 502;

  // 开启蓝牙
  private static final int REQUEST_ENABLE_BLUETOOTH = 1;

  /**
   * onActivityResult matches REQUEST_REMARKS and REQUEST_TAKE_PHOTOS to read back the edited
   * remark text and the new photo path list.
   */
  private static final int REQUEST_REMARKS = 2;
  private static final int REQUEST_TAKE_PHOTOS = 3;
  private static final int REQUEST_EXTRA = 4;

  /**
   * Static, so every instance shares it and it outlives this one; MessageHandler is the only
   * writer and addPointView the only reader, when rows are built.
   */
  private static boolean bleConnected;
  /**
   * The what codes that the Device.Delegate callbacks post to deviceStateHandler.
   */
  private static final int MSG_CONNECTED = 1;
  private static final int MSG_DISCONNECTED = 2;

  /**
   * 当前输入焦点
   */
  static EditText valueEdit;

  static EditText secondaryEdit;


  /**
   * 装置ID
   */
  private String deviceId;

  /**
   * 地址码
   */
  private String cardId;

  /**
   * 位置
   */
  private String position;

  /**
   * 任务ID
   */
  private String planTaskId;

  /**
   * 备注
   */
  private String remark;

  /**
   * Local paths of photos still to upload; the upload chain removes each path once it is sent or
   * found empty or missing, and onDestroy deletes the files still listed.
   */
  private ArrayList<String> photoPaths;
  /**
   * File names, not paths, of photos already uploaded; the list is kept after a failed upload so a
   * retry adds only the rest, and submitRecord attaches each entry to the record.
   */
  private ArrayList<String> uploadedPaths;

  private Button remarksButton;
  private Button takePhotoButton;

  /**
   * 加载巡检点列表
   */
  LinearLayout pointLayout;

  private Button saveButton;

  /**
   * 巡检项
   */
  private List<PatrolStandardVO> standards;

  /**
   * Created on the first submit and reused for later ones.
   */
  private RequestManager recordSubmitter;
  /**
   * Reused across loadStandards calls; while it is busy a new call returns without starting
   * another load.
   */
  private GenericManager standardsLoader;

  /**
   * Replaced by a fresh BleMessageHandler on the main looper every time loadStandards runs.
   */
  Handler uiHandler;
  /**
   * Created while the activity is constructed on the main thread, so it dispatches there; the
   * Device.Delegate callbacks post to it instead of changing views themselves.
   */
  Handler deviceStateHandler = new MessageHandler(this);

  /**
   * Built once in initData and used by uploadNext for every photo.
   */
  private OSS ossClient;

  /**
   * 蓝牙接收通知
   */
  private BleNotifyCallback mirrorNotifyCallback;

  /**
   * The BLE button in the title row; it stays null until addTitleRow runs with showBle true, so
   * each use checks it for null first.
   */
  ImageButton bleButton;

  // 定位权限的请求码
  private final int REQUEST_PERMISSION_LOCATION = 10002;


  /**
   * Turns device connect and disconnect messages into the shared bleConnected flag and the
   * matching infrared button icons.
   */
  static class MessageHandler extends Handler {

    /**
     * A weak reference, so messages still queued after the screen is gone do not keep it alive;
     * handleMessage returns once it has been collected.
     */
    WeakReference<BlePatrolInputActivity> activityRef;

    MessageHandler(BlePatrolInputActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      BlePatrolInputActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }

      switch (msg.what) {

        case MSG_CONNECTED:
          bleConnected = true;
          activity.setInfraredEnabled(activity.pointLayout, true);
          break;

        case MSG_DISCONNECTED:
          bleConnected = false;
          activity.setInfraredEnabled(activity.pointLayout, false);
          break;

        default:
          break;
      }
    }

  }

  /**
   * Registered in initData for adapter on/off changes and unregistered in onDestroy; it is given
   * this activity.
   */
  private BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);

  /**
   * 蓝牙扫描回调
   */
  private ScanCallback scanCallback = new ScanCallback(new BleScanCallback(this));

  // 供同包的回调类访问私有方法
  static void accessPostConnected(BlePatrolInputActivity activity, DeviceMirror mirror) {
    activity.postConnected(mirror);
  }

  static void accessHandleBleData(BlePatrolInputActivity activity, byte[] data) {
    activity.handleBleData(data);
  }

  static void accessSetBleReadEnabled(BlePatrolInputActivity activity, ViewGroup group, boolean enabled) {
    activity.setBleReadEnabled(group, enabled);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only non-blank strings and non-null lists are written, so onRestoreInstanceState leaves a
    // field untouched when its key is absent.
    super.onSaveInstanceState(outState);
    if (StringUtils.isNotBlank(deviceId)) {
      outState.putString("extra_deviceid", deviceId);
    }
    if (StringUtils.isNotBlank(cardId)) {
      outState.putString("extra_cardid", cardId);
    }
    if (StringUtils.isNotBlank(position)) {
      outState.putString("extra_position", position);
    }
    if (StringUtils.isNotBlank(remark)) {
      outState.putSerializable("extra_content", remark);
    }
    if (photoPaths != null) {
      outState.putStringArrayList("extra_datas", photoPaths);
    }
    if (uploadedPaths != null) {
      outState.putStringArrayList("extra_datas_succ", uploadedPaths);
    }
    if (standards != null) {
      // The standards list is wrapped in ExtraListsVo so the whole list goes into the bundle as
      // one Serializable.
      ExtraListsVo<PatrolStandardVO> extras = new ExtraListsVo<>(standards);
      outState.putSerializable("extra_data", extras);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Runs after onCreate, so restored values replace the intent extras that initData read; keys
    // mirror those written in onSaveInstanceState.
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState.containsKey("extra_deviceid")) {
      deviceId = savedInstanceState.getString("extra_deviceid");
    }
    if (savedInstanceState.containsKey("extra_cardid")) {
      cardId = savedInstanceState.getString("extra_cardid");
    }
    if (savedInstanceState.containsKey("extra_position")) {
      position = savedInstanceState.getString("extra_position");
    }
    if (savedInstanceState.containsKey("extra_content")) {
      remark = savedInstanceState.getString("extra_content");
    }
    if (savedInstanceState.containsKey("extra_datas")) {
      photoPaths = savedInstanceState.getStringArrayList("extra_datas");
    }
    if (savedInstanceState.containsKey("extra_datas_succ")) {
      uploadedPaths = savedInstanceState.getStringArrayList("extra_datas_succ");
    }
    if (savedInstanceState.containsKey("extra_data")) {
      ExtraListsVo<PatrolStandardVO> result = (ExtraListsVo) savedInstanceState.getSerializable("extra_data");
      // A null payload clears the list instead of keeping the old one.
      standards = result == null ? null : result.getDatas();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requested before setContentView, since window features must be set before content is added.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_device_patrol_input);

    // setupToolbar binds pointLayout and the buttons that initData and the standards loader use,
    // so it must run first.
    setupToolbar(true);
    initData();
  }

  @Override
  protected void setupToolbar(boolean showBack) {
    super.setupToolbar(showBack);
    remarksButton = (Button) findViewById(R.id.btnRemarks);
    remarksButton.setText("");
    remarksButton.setOnClickListener(this);
    takePhotoButton = (Button) findViewById(R.id.btnTakePhoto);
    takePhotoButton.setOnClickListener(this);
    // pointLayout holds every title row, point row and divider; the value collector and both icon
    // toggles walk its tree.
    pointLayout = (LinearLayout) findViewById(R.id.viewPoint);
    saveButton = (Button) findViewById(R.id.btnSave);
    saveButton.setOnClickListener(this);
  }

  /**
   * 读取传入参数,加载巡检项并监听蓝牙状态
   */
  private void initData() {
    setTitle(R.string.title_activity_patrol_input);
    if (getIntent().hasExtra("extra_deviceid")) {
      deviceId = getIntent().getStringExtra("extra_deviceid");
    }
    if (getIntent().hasExtra("extra_cardid")) {
      cardId = getIntent().getStringExtra("extra_cardid");
    }
    if (getIntent().hasExtra("extra_position")) {
      position = getIntent().getStringExtra("extra_position");
    }
    if (getIntent().hasExtra("extra_patrol_task_id")) {
      planTaskId = getIntent().getStringExtra("extra_patrol_task_id");
    }
    // Starts the asynchronous standards load; rows and BLE state are set up only when it returns.
    loadStandards();
    // The OSS client has to exist before any save, because uploadNext uses it without checking.
    ossClient = OssClientFactory.createClient(getApplicationContext());
    // Listens for adapter state changes for the whole life of the screen.
    IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    registerReceiver(bluetoothStateReceiver, filter);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      // The current remark is passed so the editor opens with it; the edited text returns through
      // onActivityResult under REQUEST_REMARKS.
      case R.id.btnRemarks: {
        Intent intent = new Intent(this, CommRemarksActivity.class);
        intent.putExtra("key_title", getString(R.string.title_activity_patrol_input));
        if (StringUtils.isNotBlank(remark)) {
          intent.putExtra("extra_content", remark);
        }
        startActivityForResult(intent, REQUEST_REMARKS);
        break;
      }

      // The current photo list is passed so earlier shots stay available; the returned list
      // replaces photoPaths in onActivityResult.
      case R.id.btnTakePhoto: {
        Intent intent = new Intent(this, CommTakePhotosActivity.class);
        intent.putExtra("key_title", getString(R.string.title_activity_patrol_input));
        if (photoPaths != null) {
          intent.putStringArrayListExtra("extra_datas", photoPaths);
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTOS);
        break;
      }

      // Saving always goes through uploadPhotos, which submits the record directly when there are
      // no photos.
      case R.id.btnSave: {
        uploadPhotos();
        break;
      }

      default:
        break;
    }
  }



  @Override
  protected void onStop() {
    // Dismissing the dialog here also stops a running scan through its dismiss listener.
    if (scanDialog != null && scanDialog.isShowing()) {
      scanDialog.dismiss();
    }
    super.onStop();
  }



  /**
   * 蓝牙扫描结果清单对话框
   */
  private BluetoothListDialog scanDialog;

  /**
   * Syncs the UI with a mirror BleManager already holds: a connected one gets its icons and
   * channels set up again, a disconnected one shows the disconnected icon and disabled read
   * buttons; with no mirror only refreshState runs.
   */
  private void initBle() {
    DeviceMirror deviceMirror = BleManager.getInstance().getDeviceMirror();
    if (deviceMirror != null) {
      Log.e("bluetooth_", "initBle-deviceMirror != null");
      if (deviceMirror.isConnected()) {
        onBleConnected(deviceMirror);
      } else {
        if (bleButton != null) {
          bleButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
        }
        setBleReadEnabled(pointLayout, false);
      }
    }
    BleManager.getInstance().refreshState();
  }

  /**
   * 检查蓝牙是否可用,可用时开始扫描
   */
  private void checkBleAndScan() {
    // Unsupported hardware only gets a toast; a disabled adapter is asked to turn on, and a
    // RESULT_OK under REQUEST_ENABLE_BLUETOOTH calls this method again so the scan starts then.
    if (BleUtil.isSupportBle(this)) {
      if (!BleUtil.isBleEnable(this)) {
        BleUtil.enableBluetooth(this, REQUEST_ENABLE_BLUETOOTH);
      } else {
        startScan();
      }
    } else {
      showToast("不支持蓝牙！");
    }
  }

  /**
   * The scan dialog is built once and reused; its button, cancel and dismiss listeners all stop
   * the scan.
   */
  private void startScan() {
    if (scanDialog == null) {
      scanDialog = new BluetoothListDialog(this);
      scanDialog.setClickListener(v -> stopScanFromView(v));
      scanDialog.setOnCancelListener(dialog -> onScanCancel(dialog));
      scanDialog.setOnDismissListener(dialog -> onScanDismiss(dialog));
      scanDialog.setItemClickListener((parent, view, position, id) -> onScanItemClick(parent, view, position, id));
    }
    if (!scanDialog.isShowing()) {
      scanDialog.show();
    }
    ViseBle.getInstance().startScan(scanCallback);
  }

  /**
   * The scanCallback field is one instance, so stopScan gets the same callback object that
   * startScan registered.
   */
  private void stopScanFromView(View v) {
    ViseBle.getInstance().stopScan(scanCallback);
  }

  private void onScanCancel(DialogInterface dialog) {
    ViseBle.getInstance().stopScan(scanCallback);
  }

  private void onScanDismiss(DialogInterface dialog) {
    ViseBle.getInstance().stopScan(scanCallback);
  }

  /**
   * Dismissing after the connect call also stops the scan through the dismiss listener; a null
   * item leaves the dialog open.
   */
  private void onScanItemClick(AdapterView<?> parent, View view, int position, long id) {
    BluetoothLeDevice bluetoothLeDevice = (BluetoothLeDevice) parent.getItemAtPosition(position);
    if (bluetoothLeDevice == null) {
      return;
    }
    connectDevice(bluetoothLeDevice);
    scanDialog.dismiss();
  }

  /**
   * 连接已扫描的蓝牙
   *
   * @param bluetoothLeDevice 蓝牙装置
   */
  private void connectDevice(BluetoothLeDevice bluetoothLeDevice) {
    // Shows progress that ConnectSuccessRunnable dismisses once the connection succeeds.
    updateProgress("");
    ViseBle.getInstance().connect(bluetoothLeDevice, new BleConnectCallback(this));
  }


  /**
   * Posts the connected-state work to the main thread, since it changes views.
   */
  private void postConnected(DeviceMirror mirror) {
    runOnUiThread(new ConnectSuccessRunnable(mirror));
  }



  @Override
  public void onDeviceConnected(Device device) {
    // Posted rather than handled here, so bleConnected and the icons change on the handler's
    // main-thread loop.
    deviceStateHandler.sendEmptyMessage(MSG_CONNECTED);
  }

  @Override
  public void onDeviceDisconnected(Device device) {
    deviceStateHandler.sendEmptyMessage(MSG_DISCONNECTED);
  }


  private static final int PERMISSION_REQUEST_LEGACY = 500;
  private static final int PERMISSION_REQUEST_ALT = 501;

  /**
   * Used both for a fresh connection and by initBle for a mirror BleManager already holds; it
   * updates the icons, binds the write and notify channels, then sends an empty write to the
   * device through BleManager.
   */
  void onBleConnected(DeviceMirror mirror) {
    if (bleButton != null) {
      bleButton.setImageResource(R.drawable.icon_bluetooth_connect);
    }
    setBleReadEnabled(pointLayout, true);
    bindWriteChannel(mirror);
    bindNotifyChannel(mirror);
    BleManager.getInstance().write(mirror.getBluetoothLeDevice(), new byte[]{});
  }

  /**
   * A null mirror is ignored; the binding result goes to BleWriteCallback, which is given this
   * activity.
   */
  private void bindWriteChannel(DeviceMirror deviceMirror) {
    if (deviceMirror == null) {
      return;
    }
    BleManager.getInstance().bindChannel(deviceMirror.getBluetoothLeDevice(),
          PropertyType.PROPERTY_WRITE,
          UUID.fromString(""),
          UUID.fromString(""),
          null,
          new BleWriteCallback(this));
  }


  /**
   * 绑定通知通道并注册通知
   *
   * @param deviceMirror 设备镜像
   */
  private void bindNotifyChannel(DeviceMirror deviceMirror) {
    if (deviceMirror == null) {
      return;
    }
    // One notify callback is kept per screen and pointed at the newest mirror, so its onSuccess
    // binds the listener on the device just connected.
    if (mirrorNotifyCallback == null) {
      mirrorNotifyCallback = new BleNotifyCallback();
    }
    // Set before bindChannel, because the callback's onSuccess uses this mirror.
    mirrorNotifyCallback.setConnectedMirror(deviceMirror);
    BleManager.getInstance().bindChannel(deviceMirror.getBluetoothLeDevice(),
          PropertyType.PROPERTY_NOTIFY,
          UUID.fromString(""),
          UUID.fromString(""),
          null,
          mirrorNotifyCallback);
    deviceMirror.registerNotify(false);
  }


  /**
   * Decodes one notification into the field valueEdit names, then clears valueEdit so each read
   * fills one field. Packets longer than 20 bytes are only logged, a status other than 0x01 is
   * ignored, and the command must match the field's type from its tag, so a reading of another
   * type leaves the field unchanged.
   */
  void handleBleData(byte[] data) {

    Log.e("bluetooth_", "read-setBleText-" + BleLogUtil.toHexString(data));
    Log.e("bluetooth_", valueEdit == null ? "null" : "not null");
    // No field is waiting for a reading, so the data is dropped.
    if (valueEdit == null) {
      return;
    }
    // An empty notification ends the pending read without writing anything.
    if (data == null || data.length == 0) {
      valueEdit = null;
      return;
    }
    if (data.length <= 20) {
      BlePacket packet = new BlePacket(data);

      Log.e("bluetooth_", "read-getAddr-" + BleLogUtil.toHexString(new byte[]{packet.getStatus()}));

      // 读成功
      if (packet.getStatus() == 0x01) {

        // Tags have the form t_edt_<type>_<order>, so part 2 is the standard type; for the tag
        // t_edt_3_0 the spec is 3, which selects the 0x11 branch.
        String spec = valueEdit.getTag().toString().split("_")[2];
        Log.e("bluetooth_", "read-getAddr-" + BleLogUtil.toHexString(new byte[]{packet.getCommand()}) + "-" + spec);

        byte[] reads = packet.getPayload();
        // 加速度
        if (packet.getCommand() == 0x11 && spec.equals("3")) {
          // 数据不足
          if (reads.length < 4) {
            // Returning here skips the clear at the end, so valueEdit stays set and the next
            // notification still targets the same field.
            Log.e("bluetooth_", "read-setNotifyListener-加速度-data-error");
            return;
          }
          // Payload bytes 2 and 3 are read as unsigned whole and fraction parts joined by a dot:
          // bytes 0C 05 there give 12.5; the fraction is not padded, so a byte value of 50 gives
          // 12.50.
          int x = reads[2] & 0xFF;
          int y = reads[3] & 0xFF;
          Log.e("bluetooth_", "read-setNotifyListener-加速度：" + x + "." + y + "");
          valueEdit.setText(x + "." + y);

          // 高频加速度
        } else if (packet.getCommand() == 0x41 && spec.equals("4")) {
          // 数据不足
          if (reads.length < 4) {
            Log.e("bluetooth_", "read-setNotifyListener-高频加速度-data-error");
            return;
          }
          int x = reads[2] & 0xFF;
          int y = reads[3] & 0xFF;
          Log.e("bluetooth_", x + "." + y + "");
          valueEdit.setText(x + "." + y);

          // 速度
        } else if (packet.getCommand() == 0x21 && spec.equals("2")) {
          // 数据不足
          if (reads.length < 4) {
            Log.e("bluetooth_", "read-setNotifyListener-速度-data-error");
            return;
          }
          int x = reads[2] & 0xFF;
          int y = reads[3] & 0xFF;
          Log.e("bluetooth_", "read-setNotifyListener-速度：" + x + "." + y + "");
          valueEdit.setText(x + "." + y);

          // 位移
        } else if (packet.getCommand() == 0x31 && spec.equals("5")) {
          // 数据不足
          if (reads.length < 4) {
            Log.e("bluetooth_", "read-setNotifyListener-位移-data-error");
            return;
          }

          // Displacement is the two payload bytes from index 2, turned into a short by
          // ByteArrayUtil and shown as a plain integer.
          byte[] payload = new byte[2];
          System.arraycopy(reads, 2, payload, 0, payload.length);
          short x = ByteArrayUtil.toShort(payload);
          Log.e("bluetooth_", "read-setNotifyListener-位移：" + x + "");
          valueEdit.setText(String.valueOf(x));

          // 温度
        } else if (packet.getCommand() == 0x61 && spec.equals("1")) {
          // 数据不足
          if (reads.length < 7) {
            Log.e("bluetooth_", "read-setNotifyListener-温度-data-error");
            return;
          }

          // Byte 4 is a sign flag read as a signed byte: 0 keeps the value positive, 0xFF adds a
          // leading minus, and any other flag writes nothing. Bytes 4 to 6 of FF 19 03 show -25.3.
          int sign = reads[4];
          int x = reads[5] & 0xFF;
          int y = reads[6] & 0xFF;

          if (sign == 0) {
            Log.e("bluetooth_", "read-setNotifyListener-温度：" + x + "." + y + "");
            valueEdit.setText(String.valueOf(x + "." + y));
          } else if ((sign & 0xFF) == 0xFF) {
            Log.e("bluetooth_", "read-setNotifyListener-温度：-" + x + "." + y + "");
            valueEdit.setText(String.valueOf("-" + x + "." + y));
          }

          // RFID器件读出RFID
        } else if (packet.getCommand() == 0x71) {
          // RFID needs five payload bytes and is accepted for any field type; the four bytes from
          // index 1 are only logged, not written, though valueEdit is still cleared below.
          if (reads.length < 5) {
            Log.e("bluetooth_", "read-setNotifyListener-RFID-data-error");
            return;
          }
          byte[] payload = new byte[4];
          System.arraycopy(reads, 1, payload, 0, payload.length);
          Log.e("bluetooth_", "read-setNotifyListener-RFID：" + BleLogUtil.toHexString(payload));
        }
      } else {
        Log.e("bluetooth_", "");
      }
    } else {
      Log.e("bluetooth_", "read-setNotifyListener-data-not-support");
    }
    // Reached after a decoded value and also after a status or type mismatch, so any later
    // notification needs a field chosen again.
    valueEdit = null;
  }


  /**
   * 启动异步任务加载巡检点列表
   */
  private void loadStandards() {
    // A new handler is made on every call, even when the loader is busy and the call returns
    // early.
    uiHandler = new BleMessageHandler(this, getMainLooper());

    if (standardsLoader == null) {
      standardsLoader = new GenericManager<>(new StandardsLoader());
    } else if (!standardsLoader.isIdle()) {
      return;
    }
    // StandardsLoader.onFinished dismisses this progress.
    updateProgress("加载中···");
    standardsLoader.execute();
  }

  /**
   * Each row gets its list index as its order, which becomes its key in collectPointValues;
   * dividers go only between rows, so three standards give three rows and two dividers.
   */
  private void addPointViews(LinearLayout pointLayout, List<PatrolStandardVO> standards) {
    for (int i = 0; i < standards.size(); i++) {
      PatrolStandardVO standard = standards.get(i);
      addPointView(pointLayout, standard, i);
      // add a separate line
      if (i != standards.size() - 1) {
        addDivider(pointLayout);
      }
    }
  }

  /**
   * 增加标题行
   *
   * @param pointLayout LinearLayout
   * @param text        text
   * @param showBle     showBle
   */
  @SuppressWarnings("deprecation")
  private void addTitleRow(LinearLayout pointLayout, String text, boolean showBle) {

    // The text appearance method taking only a style exists from API 23, so older versions use the
    // form that also takes a context.
    TextView textView = new TextView(this);
    textView.setText(text);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      textView.setTextAppearance(R.style.listItemTitle);
    } else {
      textView.setTextAppearance(this, R.style.listItemTitle);
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // With showBle the title sits in a horizontal row with weight 1, which pushes the BLE button
    // to the right edge; without it the title is added alone with vertical margins.
    if (showBle) {
      LinearLayout layout = new LinearLayout(this);
      layout.setOrientation(LinearLayout.HORIZONTAL);
      layout.setGravity(Gravity.CENTER_VERTICAL);
      layoutParams.setMargins(DensityUtils.dip2px(this, 15), 0,
            DensityUtils.dip2px(this, 15), 0);
      pointLayout.addView(layout, layoutParams);

      // 标题
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
      layout.addView(textView, localLayoutParams);

      // 蓝牙按钮
      ImageButton imageButton = new ImageButton(this);
      imageButton.setMinimumHeight(DensityUtils.dip2px(this, 32));
      // The first icon reflects hardware support and adapter state; only missing BLE support
      // disables the button.
      if (!BleUtil.isSupportBle(this)) {
        imageButton.setEnabled(false);
        imageButton.setImageResource(R.drawable.icon_bluetooth_normal);
      } else if (!BleUtil.isBleEnable(this)) {
        imageButton.setImageResource(R.drawable.icon_bluetooth_normal);
      } else {
        imageButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
      }
      imageButton.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

      imageButton.setOnClickListener(new BleSearchClickListener(this));

      layout.addView(imageButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // Kept so initBle and onBleConnected can swap the icon later; another call with showBle true
      // replaces it.
      this.bleButton = imageButton;
    } else {
      layoutParams.setMargins(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 10.5f)
            , 0, DensityUtils.dip2px(this, 10.5f));
      pointLayout.addView(textView, layoutParams);
    }
    textView.getPaint().setFakeBoldText(true);
  }

  /**
   * 创建巡检点的editView
   *
   * @param pointLayout   pointLayout
   * @param patrolStandard patrolStandard
   * @param order  order
   */
  @SuppressLint("InflateParams")
  private void addPointView(LinearLayout pointLayout, PatrolStandardVO patrolStandard, int order) {
    // A null type becomes empty so the tag still has four underscore-separated parts, for example
    // t_edt__0, keeping the order at part 3.
    String type = patrolStandard.getPatrolStandardType() == null ? "" : patrolStandard.getPatrolStandardType();
    View itemView; // 装载巡检点的view
    // Standards with quantify equal to 1 get a text field; all others, including a null quantify,
    // get a two-choice spinner.
    if (patrolStandard.getQuantify() != null && patrolStandard.getQuantify() == 1) {
      itemView = getLayoutInflater().inflate(R.layout.include_patrol_input_point_edit, null);
      EditText editText = (EditText) itemView.findViewById(R.id.etValue);
      editText.setSaveEnabled(false); // 不保存旋转状态
      // handleBleData reads part 2 of this tag and collectPointValues part 3, so its layout must
      // stay as it is.
      editText.setTag("t_edt_" + type + "_" + order);

      ImageButton ibtnInfrared = (ImageButton) itemView.findViewById(R.id.ibtnInfraredRead);
      ibtnInfrared.setTag("t_ibtninfrared_" + type + "_" + order);

      if ("1".equals(type)) {
        ibtnInfrared.setVisibility(View.VISIBLE);
        if (bleConnected) {
          ibtnInfrared.setImageResource(R.drawable.icon_infrared_normal);
        }
      } else {
        ibtnInfrared.setVisibility(View.INVISIBLE);
      }
      ibtnInfrared.setVisibility(View.GONE);
      ibtnInfrared.setOnClickListener(new InfraredClickListener(this));

      ImageButton ibtnBleRead = (ImageButton) itemView.findViewById(R.id.ibtnBleRead);
      ibtnBleRead.setTag("t_ibtnbleread_" + type + "_" + order);
      // Types 1 to 5 keep the BLE read button; they are the spec values handleBleData decodes: 1
      // temperature, 2 speed, 3 acceleration, 4 high-frequency acceleration, 5 displacement.
      if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5")) {

      } else {
        ibtnBleRead.setVisibility(View.GONE);
      }
      ibtnBleRead.setOnClickListener(new BleReadClickListener(this));
    } else {
      itemView = getLayoutInflater().inflate(R.layout.include_patrol_input_point_spinner, null);
      Spinner spinner = (Spinner) itemView.findViewById(R.id.spinner);
      spinner.setTag("t_spinner_" + type + "_" + order);
      // Item 0 is the normal condition and item 1 the abnormal one; collectPointValues turns
      // position 0 into 1 and any other into 0.
      ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_text,
            new String[]{patrolStandard.getNormalCondition(), patrolStandard.getAbnormalCondition()});
      adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
      spinner.setAdapter(adapter);
    }

    ImageView ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
    TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
    TextView tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);

    if ("1".equals(type)) {
      // Temperature rows alternate red and blue icons by even and odd order.
      ivIcon.setImageResource(order % 2 == 0 ? R.drawable.icon_feedback_point_temp_red : R.drawable.icon_feedback_point_temp_blue);
    } else {
      ivIcon.setImageResource(R.drawable.icon_feedback_point_other_red);
    }

    String name = patrolStandard.getName();
    if (StringUtils.isNotBlank(name)) {
      // Short names are padded with full-width spaces: one character gets three and two characters
      // get two, so both fill four character cells; three or more are shown as given.
      if (name.length() == 1) {
        tvTitle.setText(patrolStandard.getName() + "\u3000\u3000\u3000");
      } else if (name.length() == 2) {
        tvTitle.setText(patrolStandard.getName() + "\u3000\u3000");
      } else if (name.length() == 3) {
        tvTitle.setText(patrolStandard.getName() + "");
      } else {
        tvTitle.setText(patrolStandard.getName());
      }
    } else {
      tvTitle.setText("");
    }
    tvUnit.setText(patrolStandard.getUnit());
    // Added without layout params, so the row takes the container's defaults.
    pointLayout.addView(itemView);
  }

  private void addDivider(LinearLayout pointLayout) {
    // A view one dip high spanning the full width separates consecutive rows.
    View itemView = new View(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 1));
    pointLayout.addView(itemView, layoutParams);
  }

  /**
   * 按蓝牙连接状态切换蓝牙读取按钮的图标
   *
   * @param pointLayout LinearLayout
   * @param enabled enabled
   */
  void setBleReadEnabled(ViewGroup pointLayout, boolean enabled) {
    // Walks the whole tree depth first, since each read button sits inside an inflated row;
    // buttons are matched by tag prefix, not by id.
    if (pointLayout != null) {
      for (int i = 0; i < pointLayout.getChildCount(); ++i) {
        View view = pointLayout.getChildAt(i);
        if (view instanceof ImageButton) {
          if (view.getTag() != null && view.getTag().toString().startsWith("t_ibtnbleread_")) {
            ((ImageButton) view).setImageResource(enabled ? R.drawable.icon_ble_transfer_normal : R.drawable.icon_ble_transfer_disabled);
          }
        } else if (view instanceof ViewGroup) {
          setBleReadEnabled((ViewGroup) view, enabled);
        }
      }
    }
  }

  /**
   * 设置红外是否可用
   *
   * @param pointLayout LinearLayout
   * @param enabled enabled
   */
  private void setInfraredEnabled(ViewGroup pointLayout, boolean enabled) {
    // Same depth-first walk as setBleReadEnabled but matching the infrared tag prefix; only
    // MessageHandler calls it.
    if (pointLayout != null) {
      for (int i = 0; i < pointLayout.getChildCount(); ++i) {
        View view = pointLayout.getChildAt(i);
        if (view instanceof ImageButton) {
          if (view.getTag() != null && view.getTag().toString().startsWith("t_ibtninfrared_")) {
            ((ImageButton) view).setImageResource(enabled ? R.drawable.icon_infrared_normal : R.drawable.icon_infrared_disabled);
          }
        } else if (view instanceof ViewGroup) {
          setInfraredEnabled((ViewGroup) view, enabled);
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled, so a cancelled editor or photo screen keeps the previous remark
    // and photos.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
        checkBleAndScan();
      } else if (requestCode == REQUEST_REMARKS) {
        if (data.hasExtra("extra_content")) {
          remark = data.getStringExtra("extra_content");
        }
      } else if (requestCode == REQUEST_TAKE_PHOTOS) {
        if (data.hasExtra("extra_datas")) {
          photoPaths = data.getStringArrayListExtra("extra_datas");
        }
      } else if (requestCode == REQUEST_EXTRA) {

      } else if (requestCode == REQUEST_PERMISSION_LOCATION && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
        // A location result starts the adapter check only if the permission is now held.
        checkBleAndScan();
      }
    }
  }

  /**
   * Uploads run one at a time through uploadNext and UploadCallback; submitRecord runs only after
   * the last file is handled, and a failed upload stops the chain without submitting.
   */
  private void uploadPhotos() {
    if (photoPaths == null || photoPaths.size() == 0) {
      submitRecord();
      return;
    }
    Iterator<String> iterator = photoPaths.iterator();
    if (iterator.hasNext()) {
      // Created once and kept, so names from an earlier partly failed save are still attached.
      if (uploadedPaths == null) {
        uploadedPaths = new ArrayList<>();
      }
      showProgressWithCancel("正在上传，请稍候...", false);
      uploadNext(iterator);
    } else {
      submitRecord();
    }
  }

  private void submitRecord() {
    if (recordSubmitter == null) {
      // BleSaveCallback receives the response.
      recordSubmitter = new RequestManager(this, new BleSaveCallback(this));
    }
    showProgressWithCancel("正在提交···", false);

    UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
    PatrolRecordVO record = new PatrolRecordVO();
    record.setPosition(position);
    UserVO user = userCache.getUser();
    if (user != null) {
      record.setPatrolName(user.getName());
      record.setDepName(user.getOrgName());
      if (user.getOrgId() != null) {
        record.setDepId(user.getOrgId().toString());
      }
    }
    // Submit type 2 goes with a record that has standards, 1 with one that has none.
    if (standards != null && standards.size() > 0) {
      record.setSubmitType(2); // 标准巡检
    } else {
      record.setSubmitType(1);
    }
    record.setCardCode(cardId);
    record.setRemark(remark);
    if (uploadedPaths != null && uploadedPaths.size() > 0) {
      for (String uploadedPath : uploadedPaths) {
        record.addFile(uploadedPath);
      }
    }
    if (StringUtils.isNotBlank(planTaskId)) {
      record.setPlanRecordId(planTaskId);
    }

    // Values are keyed by row order; the rows were built from this same sorted list, so key i
    // matches standards.get(i), and a standard with no row gets a null value.
    Map<String, String> valueMap = new HashMap<>();
    collectPointValues(pointLayout, valueMap);
    if (standards != null) {
      for (int i = 0; i < standards.size(); i++) {
        PatrolStandardVO standardVal = standards.get(i);
        // setValue changes the stored standard objects themselves, so their values stay on them
        // after a failed submit.
        standardVal.setValue(valueMap.get(String.valueOf(i)));
        record.addLstStandardVal(standardVal);
      }
    }

    // The record is sent as its toString output.
    recordSubmitter.execute("https://iot.example/api/patrol_records", record.toString());
  }

  /**
   * Depth-first walk that reads each text field and spinner by the order in tag part 3. A blank
   * field is stored as an empty string, a spinner stores 1 for position 0 and 0 otherwise, and a
   * repeated order overwrites the earlier entry; only LinearLayout containers are descended into.
   */
  private void collectPointValues(LinearLayout pointLayout, Map<String, String> valueMap) {
    int childCount = pointLayout.getChildCount();
    if (childCount > 0) {
      for (int i = 0; i < childCount; i++) {
        View childView = pointLayout.getChildAt(i);
        if (childView instanceof EditText) {
          String[] tag = childView.getTag().toString().split("_");
          String order = tag[3];
          String value = ((EditText) childView).getText().toString();
          if (StringUtils.isBlank(value)) {
            value = "";
          }
          valueMap.put(order, value);
        } else if (childView instanceof Spinner) {
          String[] tag = childView.getTag().toString().split("_");
          String order = tag[3];
          int index = ((Spinner) childView).getSelectedItemPosition();
          String value = (index == 0 ? "1" : "0");
          valueMap.put(order, value);
        } else if (childView instanceof LinearLayout) {
          collectPointValues((LinearLayout) childView, valueMap);
        }
      }
    }
  }

  /**
   * Handles one path from the shared iterator, so callers must check hasNext first. Empty or
   * missing files are removed from photoPaths and the walk goes on, with the last one leading to
   * submitRecord; otherwise the upload starts and UploadCallback continues the chain.
   */
  private void uploadNext(final Iterator<String> iterator) {
    String filePath = iterator.next();
    if (TextUtils.isEmpty(filePath)) {
      iterator.remove();
      if (iterator.hasNext()) {
        uploadNext(iterator);
      } else {
        dismissProgressDialog();
        submitRecord();
      }
      return;
    }
    File sampleFile = new File(filePath);
    if (!sampleFile.exists()) {
      iterator.remove();
      if (iterator.hasNext()) {
        uploadNext(iterator);
      } else {
        dismissProgressDialog();
        submitRecord();
      }
      return;
    }
    // Object keys are the file name under a fixed prefix, so two photos with the same file name
    // map to the same key.
    String objectName = String.format(Locale.CHINA, "app/ownerDepApp/%s", FileUtils.getFileName(filePath));
    PutObjectRequest put = new PutObjectRequest("", objectName, filePath);
    // Progress goes to UploadProgressCallback, which is given this activity.
    put.setProgressCallback(new UploadProgressCallback(this));
    ossClient.asyncPutObject(put, new UploadCallback(iterator));
  }

  @Override
  protected void onDestroy() {
    // 删除已拍摄的照片
    if (!isChangingConfigurations() && photoPaths != null && photoPaths.size() > 0) {
      // Skipped on configuration changes so a rotation keeps the photos; only files still in
      // photoPaths are deleted, and uploaded ones were already removed from it.
      try {
        for (int i = 0; i < photoPaths.size(); i++) {
          File file = new File(photoPaths.get(i));
          if (file.exists()) {
            file.delete();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (standardsLoader != null) {
      // Cancels any pending standards load.
      standardsLoader.cancelAll();
    }
    // valueEdit is static, so clearing it drops the reference to this screen's field.
    valueEdit = null;
    super.onDestroy();

    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
      // call is wrapped.
      unregisterReceiver(bluetoothStateReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 申请定位权限后开始使用蓝牙
   */
  public void startBluetooth() {
    // Location permission is requested only above API 22, where runtime permissions apply; below
    // that the adapter check runs at once, and a grant arrives through onPermissionsGranted.
    String perm = android.Manifest.permission.ACCESS_COARSE_LOCATION;
    if (Build.VERSION.SDK_INT > 22) {
      if (EasyPermissions.hasPermissions(this, perm)) {
        checkBleAndScan();
      } else {
        EasyPermissions.requestPermissions(this,
              "需要获取模糊定位权限,以保证蓝牙功能正常使用",
              REQUEST_PERMISSION_LOCATION,
              perm);
      }
    } else {
      checkBleAndScan();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
    // onPermissionsDenied.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }


  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    // A granted location permission goes straight on to the adapter check and scan.
    if (requestCode == REQUEST_PERMISSION_LOCATION) {
      checkBleAndScan();
    }
  }

  /**
   * @param requestCode Request code that can be used to track the result in {@link #onRequestPermissionsResult(int, String[], int[])}.
   * @param perms       The Permissions that have been denied.
   */
  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    String strTitle = "";
    if (requestCode == REQUEST_PERMISSION_LOCATION) {
      strTitle = "";
    }

    // A permanent denial can only be undone in system settings, so that dialog is offered with the
    // same request code; otherwise an explanation dialog lets the user ask again.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this)
            .setTitle(strTitle)
            .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
            .setRequestCode(requestCode)
            .build()
            .show();

    } else {
      showPermissionDeniedDialog(requestCode);
    }
  }


  /**
   * 权限被拒绝时弹出提示
   */
  private void showPermissionDeniedDialog(int which) {
    // The message depends on the request code; the negative button asks again and the positive one
    // only closes, and the dialog cannot be cancelled with back.
    String strMessage = which == REQUEST_PERMISSION_LOCATION
          ? "拒绝该项权限，蓝牙功能将不能使用"
          : "拒绝该项权限，功能将不能使用";
    String positive = "";
    String negative = "";

    new AlertDialog.Builder(context)
          .setTitle("")
          .setMessage(strMessage)
          .setNegativeButton(negative, (dialog, i) -> {
            //继续申请
            onDeniedRetry(which, dialog, i);
          })
          .setPositiveButton(positive, (dialog, i) -> {
            //取消,不再申请
            dismissDialog(dialog, i);
          })
          .setCancelable(false)
          .create()
          .show();
  }


  /**
   * Asks again by going through startBluetooth, which requests the permission once more if it is
   * still missing.
   */
  private void onDeniedRetry(int requestCode, DialogInterface dialog, int which) {
    dialog.dismiss();
    if (requestCode == REQUEST_PERMISSION_LOCATION) {
      this.startBluetooth();
    }
  }

  @SuppressWarnings("UnusedParameters")
  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * The Device.Delegate tuning callbacks do nothing; only connect and disconnect are used.
   */
  @Override
  public void onAutomaticTuningChanged(boolean deviceIsAutomaticallyTuning) {

  }

  @Override
  public void onTuningStateChanged(Device.TuningState tuningState) {

  }

  /**
   * 上传成功将文件名放入已上传列表,再判断是否上传下一个文件
   * 全部成功提交表单
   * 失败则停止上传,取消提交,弹出失败通知.
   */
  class UploadCallback implements OSSCompletedCallback {

    /**
     * The same iterator uploadNext is walking; the result runnable advances or stops it.
     */
    Iterator<String> pendingPaths;

    public UploadCallback(Iterator<String> pendingPaths) {
      this.pendingPaths = pendingPaths;
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
      // Both outcomes are moved to the UI thread by runOnUiThread, because they change views and
      // the shared path lists.
      onUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
      onUploadFailure((PutObjectRequest) request, clientExcepion, serviceException);
    }

    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
      runOnUiThread(new UploadResultRunnable(pendingPaths, request, true));
    }

    public void onUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
      // 请求异常
      if (clientException != null) {
        // 本地异常如网络异常等
        clientException.printStackTrace();
      }
      if (serviceException != null) {
        // 服务异常
        Log.e("ErrorCode", serviceException.getErrorCode());
        Log.e("RequestId", serviceException.getRequestId());
        Log.e("HostId", serviceException.getHostId());
        Log.e("RawMessage", serviceException.getRawMessage());
      }
      // Failure details are only logged; the runnable then stops the chain.
      runOnUiThread(new UploadResultRunnable(pendingPaths, request, false));
    }

    class UploadResultRunnable implements Runnable {

      Iterator<String> remainingPaths;
      PutObjectRequest uploadRequest;
      boolean uploadSuccess;

      public UploadResultRunnable(Iterator<String> pendingPaths, PutObjectRequest request, boolean uploadSuccess) {
        this.remainingPaths = pendingPaths;
        this.uploadRequest = request;
        this.uploadSuccess = uploadSuccess;
      }

      @Override
      public void run() {
        // On success the file name is recorded, the path is removed from photoPaths through the
        // iterator, and the next file is uploaded or the record submitted. On failure the chain
        // stops with no submit, so photoPaths still holds the failed and later files and a new
        // save starts from them.
        if (uploadSuccess) {
          uploadedPaths.add(FileUtils.getFileName(uploadRequest.getUploadFilePath()));
          remainingPaths.remove();
          if (remainingPaths.hasNext()) {
            uploadNext(remainingPaths);
          } else {
            dismissProgressDialog();
            submitRecord();
          }
        } else {
          showToast("");
          dismissProgressDialog();
        }
      }
    }
  }


  /**
   * 刷新扫描到的设备列表
   */
  class ScanResultUpdater implements Runnable {

    /**
     * Replaceable through setDeviceStore so one runnable can be posted again with newer results.
     */
    BluetoothLeDeviceStore deviceStore;

    public ScanResultUpdater(BluetoothLeDeviceStore deviceStore) {
      this.deviceStore = deviceStore;
    }

    public void setDeviceStore(BluetoothLeDeviceStore deviceStore) {
      this.deviceStore = deviceStore;
    }

    @Override
    public void run() {
      // Needs scanDialog to exist, which startScan ensures before scanning begins.
      scanDialog.setDevices(deviceStore.getDeviceList(), getScreenHeight());
    }
  }

  /**
   * 蓝牙连接成功后更新界面
   */
  class ConnectSuccessRunnable implements Runnable {

    private DeviceMirror mirror;

    public ConnectSuccessRunnable(DeviceMirror mirror) {
      this.mirror = mirror;
    }

    @Override
    public void run() {
      // Runs on the UI thread; dismissing here ends the progress connectDevice showed.
      showToast("蓝牙连接成功！");
      onBleConnected(mirror);
      dismissProgressDialog();
    }
  }


  /**
   * 加载装置巡检点列表
   */
  class StandardsLoader implements LoadCallback {

    public StandardsLoader() {
    }

    @Override
    public Object load() {
      return fetchStandards();
    }

    public ResData fetchStandards() {
      String url = String.format(Locale.CHINA, "https://iot.example/api/device_patrol_standards/standards/%1$s", deviceId);
      ResData result = HttpUtil.getWithAuth(BlePatrolInputActivity.this, url);
      // A code of HttpUtil.CODE_RELOGGED or -7 triggers one more identical request, and its result
      // is returned whatever it is.
      if (result.getCode() == HttpUtil.CODE_RELOGGED || result.getCode() == -7) {
        result = HttpUtil.getWithAuth(BlePatrolInputActivity.this, url);
      }
      return result;
    }

    @Override
    public void onResult(Object data) {
      onStandardsLoaded((ResData) data);
    }

    public void onStandardsLoaded(ResData data) {
      // Any code other than ErrorCodes.CODE_CREATED shows the server message and leaves standards
      // unchanged.
      if (data.getCode() != ErrorCodes.CODE_CREATED) {
        showToast(data.getMessage());
        return;
      }
      List<PatrolStandardVO> result = parseJsonList(data.getData(), PatrolStandardVO.class);
      if (result != null && result.size() > 0) {
        Log.e("bluetooth_", data.getData());
        // Sorted by the natural order of PatrolStandardVO before rows are built, and this same
        // list is stored in standards, keeping row order and list index aligned.
        Collections.sort(result);
        addTitleRow(pointLayout, "", true);
        addPointViews(pointLayout, result);
        // Called after the title row exists, so bleButton is set when initBle uses it.
        initBle();
      }
      // A null or empty parse result is stored too, which makes submitRecord send type 1.
      standards = result;
    }

    @Override
    public void onFinished() {
      // Dismisses the progress that loadStandards showed.
      dismissProgressDialog();
    }
  }

  /**
   * 通知通道绑定结果,成功后设置通知监听
   */
  class BleNotifyCallback implements IBleCallback {

    /** The screen the notified data goes to. */
    final BlePatrolInputActivity activity = BlePatrolInputActivity.this;

    /**
     * Set by bindNotifyChannel before binding; onSuccess uses it without a null check.
     */
    private DeviceMirror connectedMirror;

    public void setConnectedMirror(DeviceMirror connectedMirror) {
      this.connectedMirror = connectedMirror;
    }

    @Override
    public void onSuccess(byte[] data, BluetoothGattChannel channel, BluetoothLeDevice device) {
      Log.e("bluetooth_", "read-bindChannel-onSuccess-" + BleLogUtil.toHexString(data));
      // Once the notify channel is bound, notifications go to BleNotifyDataCallback, which is
      // given this callback.
      connectedMirror.setNotifyListener(channel.getGattInfoKey(), new BleNotifyDataCallback(this));
    }

    @Override
    public void onFailure(BleException exception) {
      Log.e("bluetooth_", "read-bindChannel-onFailure");
    }
  }

}
