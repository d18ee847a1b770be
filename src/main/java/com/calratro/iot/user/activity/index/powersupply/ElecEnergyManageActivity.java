/*
 * Shows energy management as two swipeable tabs, a power state fragment and a power statistics
 * fragment, linked to a SmartTabLayout.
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
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecEnergyStateFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecEnergyStatisticsFragment;

public class ElecEnergyManageActivity extends BaseCompatActivity {
    private FragmentManager fragmentManager;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_energy_manage);
        setupToolbar(true);
        initTabs();
    }


    /**
     * Binds the fragment manager and views here, because initTabs, which runs after this, needs
     * all three.
     */
    @Override
    protected void setupToolbar(boolean hasNavigationIcon) {
        super.setupToolbar(hasNavigationIcon);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }


    /**
     * Tab order follows the add calls: state first, statistics second.
     */
    private void initTabs() {
        setTitle(R.string.title_menu_smart_elec_energy_manage);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager,
                FragmentPagerItems.with(context)
                        .add(R.string.tab_menu_power_state, ElecEnergyStateFragment.class)
                        .add(R.string.tab_menu_power_statistics, ElecEnergyStatisticsFragment.class)
                        .create());

        viewPager.setAdapter(adapter);
        // Called after the pager has its adapter, so the tab strip can read the two page titles
        // from it.
        tabLayout.setViewPager(viewPager);
    }

}
