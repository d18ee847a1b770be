/*
 * Shows a camera's inspection records on two tabs, CHECK and CHECKED, each a
 * Fragment_InspectRecords page. onCreate has setupToolbar bind the pager and tab strip, then
 * setupTabs reads the camera from the launch intent and builds one argument bundle per tab through
 * createNavBundle. The camera is saved and restored across recreation under the same "extra_data"
 * key.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.fragment.Fragment_InspectRecords;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.enums.InspectRecordsType;

/**
 * 巡视记录
 */
public class InspectRecordsActivity extends BaseCompatActivity {
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    /* extras 保存当前摄像头信息 */
    private CameraMonitorVO cameraMonitor;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraMonitor != null) {
            outState.putSerializable("extra_data", cameraMonitor);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so a restored camera arrives after the tab bundles
        // were built; those bundles use the camera from the intent.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            cameraMonitor = (CameraMonitorVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comm_smarttablayout_center);
        // setupToolbar binds the pager and tab strip, so it must run before setupTabs uses them.
        setupToolbar(true);
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean showHomeAsUp) {
        super.setupToolbar(showHomeAsUp);
        // 初始化组件
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

    }

    private void setupTabs() {
        setTitle(R.string.title_activity_inspect_records);

        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            // Must be read before the createNavBundle calls below; otherwise neither tab bundle
            // carries the camera.
            cameraMonitor = (CameraMonitorVO) intent.getSerializableExtra("extra_data");
        }

        // Tab order follows the add calls: CHECK first, CHECKED second, both using the same
        // fragment class and differing only in their bundle.
        pagerAdapter = new FragmentPagerItemAdapter(
                fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_menu_inspect_records_check,
                        Fragment_InspectRecords.class,
                        createNavBundle(InspectRecordsType.CHECK.getType()))
                .add(R.string.tab_menu_inspect_records_checked,
                        Fragment_InspectRecords.class,
                        createNavBundle(InspectRecordsType.CHECKED.getType()))
                .create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected Bundle createNavBundle(int type) {
        // Each bundle carries the record type under "extra_navtype" and, when known, the camera
        // under "extra_data"; a null camera leaves that key out instead of storing null.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_navtype", type);
        if (cameraMonitor != null) {
            bundle.putSerializable("extra_data", cameraMonitor);
        }
        return bundle;
    }
}
