/*
 * Shows inspection plans split into two pager tabs, 未完成 and 已完成. Each tab is a
 * Fragment_Inspection_Plan that gets its completion type through the extra_navtype argument. The
 * menu opens a task preview or a QR scanner, and a scanned code is passed to NFCInspectActivity
 * under key_uid once camera permission is settled. Request code 10000 tags the permission request
 * and the settings return, and 0 tags the scanner.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.fragment.Fragment_Inspection_Plan;
import com.calratro.iot.user.vo.enums.CompleteType;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PlanDevicesActivity extends BaseCompatActivity implements EasyPermissions.PermissionCallbacks {

    private final int requestCode = 10000;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must come before setContentView, and setupToolbar needs the
        // inflated layout for its views, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plan_devices);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean showBackHome) {
        super.setupToolbar(showBackHome);
        setTitle(R.string.index_menu_device_inspect);

        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add("未完成", Fragment_Inspection_Plan.class, createNavBundle(CompleteType.UNCOMPLERE.getType()));
        creator.add("已完成", Fragment_Inspection_Plan.class, createNavBundle(CompleteType.COMPLERE.getType()));
        // The adapter is built only once; on later calls the page list is replaced only while the
        // activity is resumed. In both cases tabLayout is rebound to the pager and the first page
        // is selected.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewPager.setAdapter(pagerAdapter);
        } else {
            if (isResumed()) {
                pagerAdapter.setFragmentPagerItems(creator.create());
            }
        }
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected Bundle createNavBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_navtype", type);
        return bundle;
    }



    private void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 获取item的id
        int id = item.getItemId();

        // action_preview opens RiskCheckStateActivity titled 任务预览 through key_title and consumes
        // the click. action_code starts the scanner and then also passes the item on to the base
        // class.
        if (id == R.id.action_preview) {
            Intent intent = new Intent(this, RiskCheckStateActivity.class);
            intent.putExtra("key_title", "任务预览");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_code) {
            openScanner();
        }

        return super.onOptionsItemSelected(item);
    }

    public void openScanner() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Runtime camera permission is requested only above API 22; older devices go straight to
        // capture.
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
        // A grant for request code 10000 starts capture; other codes are ignored.
        if (requestCode == this.requestCode) {
            startCapture();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // A permanent denial sends the user to settings with request code 10000. onActivityResult
        // handles that return by starting capture if the permission is now held; otherwise an
        // in-app dialog follows.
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
        // 取消 calls onCancelPermission, which reopens the scanner and so asks for the permission
        // again; 确定 only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提醒")
                .setMessage("拒绝该项权限，扫码功能将不能使用")
                .setNegativeButton("取消", (dialog, which) -> onCancelPermission(requestCode, dialog, which))
                .setPositiveButton("确定", (dialog, which) -> dismissDialog(dialog, which))
                .setCancelable(false)
                .create()
                .show();

    }

    private void onCancelPermission(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == this.requestCode) {
            openScanner();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 仅处理成功返回的结果
        if (resultCode != RESULT_OK) {
            return;
        }
        // On return from settings, capture restarts once the camera permission is present.
        if (requestCode == this.requestCode) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startCapture();
            }
        } else if (requestCode == 0) {
            String stringExtra = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(stringExtra)) {
                // The scanned text needs exactly two parts around code=. For example, id?code=A12
                // sends A12 to NFCInspectActivity, while a missing marker or nothing after it ends
                // in a failure toast.
                String[] strings = stringExtra.split("code=");
                if (strings == null || strings.length != 2) {
                    showToast("二维码识别失败");
                    return;
                }
                // 调起NFC巡检
                Intent mIntent = new Intent(this, NFCInspectActivity.class);
                mIntent.putExtra("key_uid", strings[1]);
                startActivity(mIntent);
            } else {
                showToast("二维码识别失败");
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_task_preview;
    }
}
