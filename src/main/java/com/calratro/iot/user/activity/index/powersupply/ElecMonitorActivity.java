/*
 * Shows electrical monitoring as six tabs in one ViewPager: transformer, circuit, switch room,
 * optical fiber, defend and box, each a different fragment class. onCreate sets the layout and
 * then calls setupToolbar, which looks up the pager, tab strip and fragment manager. setupTabs
 * then builds the adapter from those, so the two calls must stay in that order. Only the switch
 * room and defend tabs receive an argument bundle.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.power.electric.ElecOpticalFiberFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorBoxFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorCircuitsFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorDefendFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorSwitchroomFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorTransformerFragment;

/**
 * 用电安全-监测管理
 *
 */
public class ElecMonitorActivity extends BaseCompatActivity {

    private SmartTabLayout tabLayout;

    /** ViewPager **/
    private ViewPager viewPager;

    /**
     * Support fragment manager that the pager adapter uses to host the tab fragments.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_monitor);

        // Must run before setupTabs, which needs the viewPager and fragmentManager set here.
        setupToolbar(true);
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean homeAsBack) {
        super.setupToolbar(homeAsBack);

        // Unlike the task screens, this override sets no title and builds no tabs. It only
        // resolves the manager and views for setupTabs.
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

    }

    private void setupTabs() {
        setTitle(R.string.tab_menu_safe_monitor);
        // The order of the add calls sets page indexes 0 to 5. The adapter is held only by the
        // pager and is not kept in a field.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                fragmentManager, FragmentPagerItems.with(context)
                .add(R.string.tab_menu_smart_elec_monitor_transformer,
                        ElecMonitorTransformerFragment.class)
                .add(R.string.tab_menu_smart_elec_monitor_circuit,
                        ElecMonitorCircuitsFragment.class)
                .add(R.string.tab_menu_smart_elec_monitor_switchroom,
                        ElecMonitorSwitchroomFragment.class, createNavBundle(1))
                .add(R.string.tab_menu_smart_elec_optical_fiber,
                        ElecOpticalFiberFragment.class)
                .add(R.string.tab_menu_smart_elec_monitor_defend,
                        ElecMonitorDefendFragment.class, createNavBundle(1))
                .add(R.string.tab_menu_smart_elec_monitor_box,
                        ElecMonitorBoxFragment.class)
                .create());
        // The tab strip is bound after the adapter is set, so it can read each page's title from
        // it.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected Bundle createNavBundle(int navType) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_navtype", navType);

        return bundle;
    }
}
