/*
 * Shows check tasks in two tabs, waiting and checked, each an ElecCheckDetailChildFragment whose
 * bundle carries a CheckType value under "extra_navtype". It reuses the energy management layout;
 * setupToolbar builds the tabs, and the "key_repair" extra chooses which tab opens first.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecCheckDetailChildFragment;
import com.calratro.iot.user.vo.enums.CheckType;

public class ElecGeneralCheckDetailActivity extends BaseCompatActivity {
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private int initialTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android requires window features to be set before
        // the content view is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_elec_energy_manage);
        setupToolbar(true);
        toggleImmersiveMode();
    }


    @Override
    protected void setupToolbar(boolean hasNavigationIcon) {
        super.setupToolbar(hasNavigationIcon);
        setTitle("检测任务");
        // Tab index, default 0; for example 1 opens the "已检测" tab, the second one added below.
        initialTab = getIntent().getIntExtra("key_repair", 0);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

        FragmentPagerItems.Creator fragmentCreator = FragmentPagerItems.with(this);
        fragmentCreator.add("待检测", ElecCheckDetailChildFragment.class, createNavBundle(CheckType.WAITING.getType()));
        fragmentCreator.add("已检测", ElecCheckDetailChildFragment.class, createNavBundle(CheckType.ED.getType()));

        // The adapter is created on the first call; on later calls the items are replaced only
        // while the activity is resumed.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, fragmentCreator.create());
            viewPager.setAdapter(pagerAdapter);
        } else if (isResumed()) {
            pagerAdapter.setFragmentPagerItems(fragmentCreator.create());
        }
        tabLayout.setViewPager(viewPager);
        // Runs after the tab strip is linked so the strip and the pager show the same starting
        // tab.
        viewPager.setCurrentItem(initialTab);
    }

    private void toggleImmersiveMode() {
    }

    @Override
    protected Bundle createNavBundle(int navtype) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_navtype", navtype);
        return bundle;
    }
}
