/*
 * Shows the real-time monitoring screen for environmental protection: a window with no title, a
 * swipeable pager and a tab strip bound to it. onCreate inflates the layout, setupToolbar caches
 * the fragment manager and the two views, and setupTabs fills the pager with one tab whose page is
 * a Fragment_yongdian. The adapter is kept in a field, so a second setupTabs call swaps the tab
 * list on the existing adapter instead of building a new one.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment.Fragment_yongdian;

/**
 * 环保工程的实时监测
 */
public class EnvironmentalShiShiJianCeActivity extends BaseCompatActivity {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_environmental_shishijiance);
        // setupToolbar looks up the pager and tab views, so it must run before setupTabs
        // uses them.
        setupToolbar(true);
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean displayBackButton) {
        super.setupToolbar(displayBackButton);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }

    /**
     * Builds the tab list fresh on each call; the current page is reset to the first tab at the
     * end.
     */
    private void setupTabs() {
        setTitle(R.string.tab_menu_safe_monitor);
        FragmentPagerItems.Creator pagerCreator = FragmentPagerItems.with(this);
        pagerCreator.add(R.string.tab_protection_jiance_yongdian, Fragment_yongdian.class);
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, pagerCreator.create());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragmentPagerItems(pagerCreator.create());
        }
        // The tab strip reads its titles from the pager's adapter, so it is bound only after the
        // adapter is in place.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
