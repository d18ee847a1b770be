/*
 * Opens the power supply and distribution screen with two pages in a ViewPager under a
 * SmartTabLayout: a real-time safety monitor for the supply-power type and a device list.
 * setupToolbar binds the pager, tab strip and fragment manager, and setupTabs then sets the title
 * and builds the pages from them.
 */
package com.calratro.iot.user.activity.index;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_RealTimeMonitor;
import com.calratro.iot.user.activity.index.supplydistribution.device.Fragment_Device_List;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;

/**
 * 供配电
 */
public class SupplyDistributionActivity extends BaseCompatActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comm_smarttablayout);
        // Must run before setupTabs, which uses viewPager, tabLayout and fragmentManager
        // assigned there.
        setupToolbar(true);
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean backEnable) {
        super.setupToolbar(backEnable);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }

    private void setupTabs() {
        setTitle(getString(R.string.index_menu_powersupply_distribution));
        // The monitor page gets an argument bundle built from the SUPPLYPOWER type code; the
        // device page gets no arguments.
        FragmentPagerItems creator = FragmentPagerItems.with(this)
                .add(R.string.tab_menu_safe_monitor, Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.SUPPLYPOWER.getType()))
                .add(R.string.tab_menu_device_info, Fragment_Device_List.class)
                .create();
        // A new adapter is built without checking for an existing one; setupTabs runs only from
        // onCreate.
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator);
        viewPager.setAdapter(pagerAdapter);
        // The strip is linked only after the pager has its adapter, from which it takes the two
        // tab titles.
        tabLayout.setViewPager(viewPager);
    }
}
