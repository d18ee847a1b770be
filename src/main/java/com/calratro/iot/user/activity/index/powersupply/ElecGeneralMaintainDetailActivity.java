/*
 * Shows maintenance tasks as two swipeable tabs, pending and done, each an
 * ElecMaintainDetailChildFragment given its MaintainType through an argument bundle. onCreate
 * removes the title bar and sets the layout. It then calls the overridden setupToolbar, which
 * finds the pager and tab strip, builds the tabs and selects the starting tab from the intent.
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
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMaintainDetailChildFragment;
import com.calratro.iot.user.vo.enums.MaintainType;

/**
 * 用电安全-保养任务管理
 *
 */
public class ElecGeneralMaintainDetailActivity extends BaseCompatActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Index of the tab to show first, read from the "key_repair" intent extra. 0 selects 待保养 and 1
     * selects 已保养.
     */
    private int startTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features cannot be requested once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_elec_energy_manage);
        setupToolbar(true);
        toggleImmersiveMode();
    }

    @Override
    protected void setupToolbar(boolean back) {
        super.setupToolbar(back);
        setTitle("保养任务");
        // A missing extra gives 0. ViewPager clamps out-of-range values, so 5 would show 已保养.
        startTab = getIntent().getIntExtra("key_repair", 0);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add("待保养", ElecMaintainDetailChildFragment.class, createNavBundle(MaintainType.WAITING.getType()));
        creator.add("已保养", ElecMaintainDetailChildFragment.class, createNavBundle(MaintainType.ED.getType()));
        // The first call creates the adapter. If setupToolbar runs again, the existing adapter
        // only receives a fresh item list, and only while the activity is resumed.
        if(pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewPager.setAdapter(pagerAdapter);
        } else {
            if(isResumed()) {
                pagerAdapter.setFragmentPagerItems(creator.create());
            }
        }
        // Bound after the adapter is set, so the strip can take its tab titles from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(startTab);
    }

    @Override
    protected Bundle createNavBundle(int navType) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_navtype", navType);
        return bundle;
    }

    private void toggleImmersiveMode() {
    }
}
