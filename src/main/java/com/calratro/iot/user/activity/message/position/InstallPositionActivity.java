/*
 * Shows an installation site on a custom-styled Baidu map with four route tabs (walking, cycling,
 * driving, bus) and lets the user phone the site's emergency contact. onCreate copies a map style
 * asset into internal storage and registers it, binds the views through setupToolbar, then gates
 * loadPosition behind the location permission. loadPosition reads a PositionVO from the launching
 * intent under "extra_data" and hands its position string to every tab fragment under
 * "extra_datas". The call button first secures CALL_PHONE, then shows a CallDialog whose call
 * button dials. Permission outcomes come back through EasyPermissions callbacks and
 * onActivityResult, and the two request codes decide whether loading or dialing resumes.
 */
package com.calratro.iot.user.activity.message.position;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.position.baidu.fragment.FragmentAMapBusRoute;
import com.calratro.iot.user.activity.message.position.baidu.fragment.FragmentAMapRoute;
import com.calratro.iot.user.activity.message.position.baidu.vo.TypeNavigation;
import com.calratro.iot.user.vo.PositionVO;
import com.calratro.iot.user.widget.NoScrollViewPager;
import com.calratro.iot.user.widget.dialog.CallDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class InstallPositionActivity extends BaseCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Each request code is shared by the permission request, the settings dialog and
     * onActivityResult, so every result can be routed back to the action that asked for it.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 10000;
    private static final int CALL_PERMISSION_REQUEST = 10001;

    private FragmentManager fragmentManager;
    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private TextView installationSiteView;
    private ImageButton callButton;
    private CallDialog callDialog;
    private PositionVO position;
    /**
     * Raw position string of the current site, the same value given to the tab fragments under
     * "extra_datas".
     */
    private String positionData;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Blank or null values are skipped, so a restore only overwrites fields that actually held
        // something.
        if(StringUtils.isNotBlank(positionData)) {
            outState.putString("extra_datas", positionData);
        }
        if(position != null){
            outState.putSerializable("extra_data", position);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The containsKey checks leave a field untouched when it was not saved, for example when
        // positionData was blank.
        if(savedInstanceState.containsKey("extra_datas")){
            positionData = savedInstanceState.getString("extra_datas");
        }
        if(savedInstanceState.containsKey("extra_data")){
            position = (PositionVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    /**
     * Reads the whole asset under "customConfigDir/" into memory in one read, writes it to a
     * same-named file in the app's files directory, and registers that path as the custom map
     * style.
     */
    private void copyAssetConfig(Context context, String configFileName){
        InputStream is = null;
        FileOutputStream os = null;
        String outFile = null;
        try {
            is = context.getAssets().open("customConfigDir/" + configFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            outFile = context.getFilesDir().getAbsolutePath();
            File file = new File(outFile + "/" + configFileName);
            // Any earlier copy is removed so the file is rebuilt from the current asset on every
            // launch.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
                if(os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /**
         * 设置个性化地图config文件路径
         */
        TextureMapView.setCustomMapStylePath(outFile + "/" + configFileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView. The map style path is also
        // registered before the layout is inflated.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        copyAssetConfig(this, "custom_map_config.json");
        setContentView(R.layout.activity_position_baidu);
        setupToolbar(true);
        // If permission is already held, or the device runs API 22 or lower, loading happens right
        // here. Otherwise it waits for onPermissionsGranted or onActivityResult.
        requestLocationAndLoad();
    }

    /**
     * Views are bound here rather than in onCreate, so this must run before loadPosition uses
     * viewPager, tabLayout and installationSiteView.
     */
    @Override
    protected void setupToolbar(boolean enableBack) {
        super.setupToolbar(enableBack);
        fragmentManager = getSupportFragmentManager();
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setNoScroll(true);//设置ViewPager禁止滑动
        // An offscreen limit of 3 keeps the current page plus three others alive, so all 4 tab
        // fragments stay created while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        installationSiteView = (TextView) findViewById(R.id.tvInstallationSite);
        callButton = (ImageButton) findViewById(R.id.ibtnCall);
        callButton.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadPosition(){
        setTitle("安装位置");
        Intent intent = getIntent();
        // With no intent, or no PositionVO under "extra_data", there is nothing to show, so the
        // screen closes.
        if(intent == null){
            finish();
            return;
        }
        position = (PositionVO) intent.getSerializableExtra("extra_data");
        if(position == null){
            finish();
            return;
        }
        positionData = position.getPosition();
        installationSiteView.setText(position.getPositionName());
        // This bundle is the shared base for every tab. The route tabs get copies with a
        // navigation type added.
        Bundle bundle = new Bundle();
        bundle.putString("extra_datas", positionData);

        // The walking, cycling and driving tabs all use FragmentAMapRoute and differ only in
        // "extra_navtype". The bus tab uses FragmentAMapBusRoute and receives the base bundle
        // itself, with no navigation type.
        pagerAdapter = new FragmentPagerItemAdapter(
                fragmentManager,
                FragmentPagerItems.with(this)
                        .add(R.string.tab_menu_position_walk, FragmentAMapRoute.class,
                                buildNavBundle(bundle, TypeNavigation.WALK))
                        .add(R.string.tab_menu_position_cycling, FragmentAMapRoute.class,
                                buildNavBundle(bundle, TypeNavigation.BIKE))
                        .add(R.string.tab_menu_position_drive, FragmentAMapRoute.class,
                                buildNavBundle(bundle, TypeNavigation.DRIVE))
                        .add(R.string.tab_menu_position_bus, FragmentAMapBusRoute.class,
                                bundle)
                        .create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Copies the bundle before adding the type so each tab gets its own arguments. Writing into
     * the shared bundle would leave the last type, DRIVE, in the bus tab's arguments too. The
     * walking tab, for example, gets "extra_datas" plus "extra_navtype" =
     * TypeNavigation.WALK.getTypeInt().
     */
    private Bundle buildNavBundle(Bundle bundle, TypeNavigation navigation){
        Bundle temp = new Bundle(bundle);
        temp.putInt("extra_navtype", navigation.getTypeInt());
        return temp;
    }

    @Override
    public void onClick(View v) {
        // Only the call button is handled here. Clicks from any other view are ignored.
        if(v.getId() != R.id.ibtnCall){
            return ;
        }
        requestCallAndShowDialog();
    }

    /**
     * Attached once, when the dialog is first created. Only btnCall reacts: it dials first, then
     * dismisses the dialog if it exists.
     */
    class CallButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCall://拨打电话
                    callCustodian();
                    if(callDialog != null) {
                        callDialog.dismiss();
                    }
                    break;
            }
        }
    }

    private void showCallDialog() {
        // With a blank custodian phone a toast is shown instead of the dialog. Otherwise the
        // dialog is created on first use and reused afterwards, with its title and its
        // name-then-phone message (on two lines) set again before every show.
        if(StringUtils.isBlank(position.getCustodianPhone())){
            showToast("暂未设置紧急联系人");
        } else {
            if (callDialog == null) {
                callDialog = new CallDialog(this);
                callDialog.setClickListener(new CallButtonListener());
            }
            callDialog.setTitleText("紧急联系人");
            callDialog.setMessage(position.getCustodianName() + "\n" + position.getCustodianPhone());
            callDialog.show();
        }
    }

    /**
     * ACTION_CALL dials immediately, so it needs CALL_PHONE, which requestCallAndShowDialog ensures.
     */
    private void callCustodian() {
        //用intent启动拨打电话
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + position.getCustodianPhone())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setMapCustomEnable is a static call on MapView, so this switches custom styling off
        // globally when the screen is destroyed.
        MapView.setMapCustomEnable(false);
    }

    public void requestLocationAndLoad(){
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Runtime permissions exist only above API 22 (LOLLIPOP_MR1). On older devices they are
        // granted at install, so loading proceeds directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                loadPosition();
            } else {
                EasyPermissions.requestPermissions(this, "智联宝需要获取定位权限,以保证地图功能正常使用", LOCATION_PERMISSION_REQUEST, perms);
            }
        } else {
            loadPosition();
        }
    }

    public void requestCallAndShowDialog(){
        String[] perms = {Manifest.permission.CALL_PHONE};
        // The same version gate applies as for location. Below API 23 the dialog opens without a
        // runtime check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                showCallDialog();
            } else {
                // Ask for one permission
                EasyPermissions.requestPermissions(this, "智联宝需要获取拨打电话权限,以保证拨打紧急电话功能正常使用", CALL_PERMISSION_REQUEST, perms);
            }
        } else {
            showCallDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code picks which pending action resumes: loading the map tabs or opening the
        // call dialog.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            //权限通过后的回调
            loadPosition();
        } else if (requestCode == CALL_PERMISSION_REQUEST) {
            //权限通过后的回调
            showCallDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Generic texts cover any request code other than the two above.
        String title = "权限已经被您拒绝";
        String content = "拒绝该权限，功能将不能使用";
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            title = "定位权限已经被您拒绝";
            content = "拒绝定位权限，地图功能将不能使用";
        } else if (requestCode == CALL_PERMISSION_REQUEST) {
            title = "拨打电话权限已经被您拒绝";
            content = "拒绝拨打电话权限，拨打电话功能将不能使用";
        }
        // 如果用户彻底拒绝了该权限，跳转到设置中
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(title)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            // A plain denial leads to an explanation dialog that can ask again.
            showRationaleDialog(content, requestCode);
        }
    }

    /**
     * The text passed in as title is shown as the dialog message under a fixed heading. The
     * negative button re-runs the request that matches requestCode, and the positive button closes
     * the screen. The dialog cannot be cancelled, so the user must choose one.
     */
    private void showRationaleDialog(final String title, final int requestCode) {
        new AlertDialog.Builder(context)
                .setTitle("提醒")
                .setMessage(title)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (requestCode == LOCATION_PERMISSION_REQUEST) {
                        //再次获取权限
                        requestLocationAndLoad();
                    } else if (requestCode == CALL_PERMISSION_REQUEST) {
                        requestCallAndShowDialog();
                    }
                })
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On returning from settings the permission is checked again, since the result code does
        // not say whether it was granted. If it is still missing, the screen closes.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if(EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})){
                loadPosition();
            } else {
                finish();
            }
        } else if(requestCode == CALL_PERMISSION_REQUEST){
            if(EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.CALL_PHONE})){
                showCallDialog();
            } else {
                finish();
            }
        }
    }
}
