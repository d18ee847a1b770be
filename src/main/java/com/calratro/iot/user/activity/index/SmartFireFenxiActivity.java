/*
 * Opens the fire analysis screen with two swipeable pages, a weekly report and a monthly report,
 * linked to a SmartTabLayout strip. onCreate drops the title bar, sets the layout, binds the views
 * and fragment manager in findViews, then builds the pages in setupTabs.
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
import com.calratro.iot.user.fragment.Fragment_FenXi_Month;
import com.calratro.iot.user.fragment.Fragment_FenXi_Week;
import com.calratro.iot.user.vo.TabVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧消防分析活动
 */
public class SmartFireFenxiActivity extends BaseCompatActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView; requesting it afterwards
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smart_fire_fenxi);
        // Views and the fragment manager must be assigned before setupTabs, which uses them
        // without null checks.
        findViews();
        setupTabs();
    }

    private void setupTabs() {
        List<TabVo> tabs = new ArrayList<>();
        tabs.add(new TabVo(R.string.title_menu_anal_fun_zhoubao));
        tabs.add(new TabVo(R.string.title_menu_anal_fun_yuebao));

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // Titles come from the TabVo ids, so tab 0 is the weekly fragment and tab 1 is the monthly
        // one, in the order they are added.
        creator.add(tabs.get(0).getId(), Fragment_FenXi_Week.class);
        creator.add(tabs.get(1).getId(), Fragment_FenXi_Month.class);
        // The first call creates the adapter and attaches it to the pager. Any later call swaps
        // the new items into the existing adapter instead.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragmentPagerItems(creator.create());
        }
        // The strip is linked after the pager has its adapter, and page 0, the weekly report, is
        // shown first.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    protected void findViews() {
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }
}
