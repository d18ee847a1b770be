/*
 * Shows one inspection plan record, refreshes its collaborators and details, and links to the
 * patrol list, the add-collaborators screen and a camera QR scanner. The record comes in under
 * "extra_data" in the launching intent and is saved back under the same key across recreation.
 * setupToolbar binds the views and calls showPlanRecord, so onCreate must run it before
 * loadPlanData starts the two GenericManager loaders. Scanning asks for camera permission through
 * EasyPermissions on API 23 and up. A decoded text that splits into exactly two parts around
 * "code=" opens NFCInspectActivity with the second part.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.AssignUsersVo;
import com.calratro.iot.user.vo.PlanRecordsVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PlanDevicesDetailsActivity extends BaseCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * All bound in setupToolbar, so showPlanRecord and refreshCollaboratorNames must not run
     * before it.
     */
    private TextView planNameView, orgNameView, beginTimeView, endTimeView,
            taskCountView, leaderView, taskCycleView, taskStateView, collaboratorsView,
            myTaskView, addCollaboratorsView;

    /**
     * Null when the intent carries no "extra_data"; both click actions do nothing while it is
     * null.
     */
    PlanRecordsVo planRecord;
    /**
     * Read by refreshCollaboratorNames and passed to AddCollaboratorsActivity; this class never
     * assigns it, so it can still be null when passed along.
     */
    List<AssignUsersVo> assignUsers;

    /**
     * Created on first use and reused on every reload, so each reload calls load() on the same
     * instance.
     */
    private GenericManager detailsLoader;
    private GenericManager collaboratorsLoader;
    /**
     * Equals 10000 and serves as both the EasyPermissions request code and, through
     * onPermissionsDenied, the settings dialog's request code, which is why onActivityResult also
     * checks for it.
     */
    private final int permissionRequestCode = 1000 * 10;

    @Override
    protected int getMenuResId() {
        // Supplies the action_code item that onOptionsItemSelected turns into a scan.
        return R.menu.menu_saoma;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (planRecord != null) {
            outState.putSerializable("extra_data", planRecord);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            planRecord = (PlanRecordsVo) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plan_devices_details);
        setupToolbar(true);
        loadPlanData();
    }

    @Override
    protected void setupToolbar(boolean executeFinish) {
        super.setupToolbar(executeFinish);
        setTitle(R.string.index_menu_device_inspect);
        planNameView = (TextView) findViewById(R.id.tvPlanName);
        orgNameView = (TextView) findViewById(R.id.tvOrgName);
        beginTimeView = (TextView) findViewById(R.id.tvBeginTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        taskCountView = (TextView) findViewById(R.id.tvTaskCount);
        leaderView = (TextView) findViewById(R.id.tvLeader);
        taskCycleView = (TextView) findViewById(R.id.tvTaskCycle);
        taskStateView = (TextView) findViewById(R.id.tvTaskState);
        collaboratorsView = (TextView) findViewById(R.id.tvCollaborators);
        myTaskView = (TextView) findViewById(R.id.tvMyTask);
        myTaskView.setOnClickListener(this);
        addCollaboratorsView = (TextView) findViewById(R.id.tvAddCollaborators);
        addCollaboratorsView.setOnClickListener(this);
        Intent intent = getIntent();
        // The cast fails if the extra is some other Serializable type; a missing extra gives null
        // and showPlanRecord leaves the views untouched.
        planRecord = (PlanRecordsVo) intent.getSerializableExtra("extra_data");
        showPlanRecord();
    }

    final void showPlanRecord() {
        if (planRecord == null) {
            return;
        }
        planNameView.setText(planRecord.getPlanName());
        orgNameView.setText(planRecord.getOrgName());
        String beginTimeText = "";
        // Any failure while building or formatting the date leaves the field empty instead of
        // crashing the screen.
        try {
            beginTimeText = DateUtils.dateTimeFormat.format(new Date(planRecord.getBeginTime()));
        } catch (Exception ex) {
        }
        beginTimeView.setText(beginTimeText);
        String endTimeText = "";
        try {
            endTimeText = DateUtils.dateTimeFormat.format(new Date(planRecord.getEndTime()));
        } catch (Exception ex) {
        }
        endTimeView.setText(endTimeText);
        // Concatenating with "" makes this the CharSequence overload, so a numeric count is shown
        // as text and not looked up as a string resource id.
        taskCountView.setText("" + planRecord.getPointCount());
        leaderView.setText(planRecord.getLstPatrolUserName());
        taskCycleView.setText(planRecord.getDeviationTime() + " " + planRecord.getPlanPeriodTypeName());
        // State 0 shows "in progress", 1 shows "completed", and any other value, including
        // negatives, shows "overdue".
        if (planRecord.getState() == 0) {
            taskStateView.setText("进行中");
        } else if (planRecord.getState() == 1) {
            taskStateView.setText("已完成");
        } else {
            taskStateView.setText("已超期");
        }
    }

    private void loadPlanData() {
        // Both requests start back to back; the details request does not wait for the
        // collaborators.
        loadCollaborators();// 加载协助人员
        loadDetails();
    }

    private void loadDetails() {
        if (detailsLoader == null) {
            detailsLoader = new GenericManager<>(new DetailsLoadListener(this));
        }
        detailsLoader.load();
    }

    private void loadCollaborators()
    {
        if (collaboratorsLoader == null) {
            collaboratorsLoader = new GenericManager<>(new CollaboratorsLoadListener(this));
        }
        collaboratorsLoader.load();
    }

    /**
     * Joins the collaborator names with commas, for example A, B, C gives "A,B,C"; an empty list
     * leaves strNames null and clears the view.
     */
    final void refreshCollaboratorNames() {
        if (assignUsers == null) {
            return;
        }
        String strNames = null;
        for (int i = 0; i < assignUsers.size(); i++) {
            AssignUsersVo aum = assignUsers.get(i);
            if (strNames == null) {
                strNames = aum.getName();
            } else {
                strNames += "," + aum.getName();
            }
        }
        if (strNames == null) {
            collaboratorsView.setText("");
        } else {
            collaboratorsView.setText(strNames);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMyTask: { // 我的任务
                if (planRecord != null) {
                    // Starts the patrol list without extras; the plan record only gates the click.
                    Intent intent = new Intent(this, PatrolDevicesActivity.class);
                    startActivity(intent);
                }
            } break;
            case R.id.tvAddCollaborators: { // 添加协助人员 ，进入添加协助人员界面
                if (planRecord != null) {
                    Intent intent = new Intent(this, AddCollaboratorsActivity.class);
                    intent.putExtra("extra_data", planRecord);
                    // The cast needs a Serializable list implementation; a null list passes
                    // through as a null extra.
                    intent.putExtra("extra_ids", (Serializable) assignUsers);
                    // Request code 120 is matched in onActivityResult to reload after
                    // collaborators change.
                    startActivityForResult(intent, 120);
                }
            } break;
            default: break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 扫码功能
        if (item.getItemId() == R.id.action_code) {
            openScanner();
        }
        // Every item, including the scan item, still falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    public void openScanner() {// 在6.0权限检验上添加了扫码
        String[] perms = {Manifest.permission.CAMERA};
        // SDK above 22 means Android 6.0 or later, where camera permission is granted at run time;
        // older versions grant it at install.
        if (Build.VERSION.SDK_INT > 22) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                startCaptureActivity();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取相机权限,以保证拍照功能正常使用", permissionRequestCode, perms);
            }
        } else {
            startCaptureActivity();
        }
    }

    private void startCaptureActivity() {
        Intent intent = new Intent(this, BgaCaptureActivity.class);
        // Request code 0 marks the scan result in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            startCaptureActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial opens the app settings dialog, whose return reaches onActivityResult
        // with the same request code; otherwise an explanation dialog offers another try.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("相机权限已经被您拒绝").setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限").setRequestCode(requestCode).build().show();
        } else {
            showPermissionDeniedDialog(requestCode);
        }
    }

    private void showPermissionDeniedDialog(int requestCode) {
        // The dialog cannot be cancelled, so the user must pick a button: the negative one asks
        // again, the positive one only closes it.
        new AlertDialog.Builder(context).setTitle("提醒").setMessage("拒绝该项权限，扫码功能将不能使用")
                .setNegativeButton("取消", (dialog, which) -> retryPermission(requestCode, dialog, which))
                .setPositiveButton("确定", (dialog, which)-> dismissDialog(dialog, which))
                .setCancelable(false).create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void retryPermission(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the camera request code leads to asking again, so other codes just close the
        // dialog.
        if (requestCode == permissionRequestCode) {
            openScanner();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancelled scan or a plain return
        // from settings.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 120) {
            if (data != null) {
                loadPlanData();
            }
        } else if (requestCode == permissionRequestCode) {
            // Returning from the settings screen checks the permission again before opening the
            // scanner.
            String[] perms = {Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(this, perms)) {
                startCaptureActivity();
            }
        } else if (requestCode == 0) { // 扫码，拍照成功
            String codedContent = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(codedContent)) {
                // For example "x?code=ABC" splits into "x?" and "ABC", giving key_uid "ABC"; text
                // with no "code=" or with two of them does not yield two parts and shows the
                // failure toast.
                String[] split = codedContent.split("code=");
                if (split != null && split.length == 2) {
                    String key_param = split[1];
                    Intent intent = new Intent(this, NFCInspectActivity.class);
                    intent.putExtra("key_uid", key_param);
                    startActivity(intent);
                } else {
                    showToast("二维码识别失败");
                }
            } else {
                showToast("二维码识别失败");
            }
        }
    }
}
