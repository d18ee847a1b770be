/*
 * Shows repair tasks as six swipeable tabs, one per RepairType stage from pending through
 * finished. Each tab is an ElecRepairDetailChildFragment given its stage through an argument
 * bundle. onCreate removes the title bar and sets the shared layout. It then calls the overridden
 * setupToolbar, which finds the pager and tab strip, builds the tabs, attaches the adapter once
 * and opens the tab given by the intent.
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
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecRepairDetailChildFragment;
import com.calratro.iot.user.vo.enums.RepairType;

/**
 * 用电安全-维修任务管理
 *
 */
public class ElecGeneralRepairDetailActivity extends BaseCompatActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Starting tab index from the "key_repair" extra, following the order in which tabs are added:
     * 0 is 待维修 and 5 is 已完成.
     */
    private int startTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because features cannot be added after the content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_elec_energy_manage);
        setupToolbar(true);
        toggleImmersiveMode();
    }

    @Override
    protected void setupToolbar(boolean back) {
        super.setupToolbar(back);
        setTitle("维修任务");
        // Without the extra this is 0. ViewPager clamps a value such as 9 to the last tab, 已完成.
        startTab = getIntent().getIntExtra("key_repair", 0);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // All six tabs share one fragment class, and only the repair type in each bundle tells
        // them apart.
        creator.add("待维修", ElecRepairDetailChildFragment.class, createNavBundle(RepairType.WAITING.getType()));
        creator.add("维修中", ElecRepairDetailChildFragment.class, createNavBundle(RepairType.ING.getType()));
        creator.add("待审核", ElecRepairDetailChildFragment.class, createNavBundle(RepairType.WAITING_AUDIT.getType()));
        creator.add("待验收", ElecRepairDetailChildFragment.class, createNavBundle(RepairType.WAITING_VERIFY.getType()));
        creator.add("待评价", ElecRepairDetailChildFragment.class, createNavBundle(RepairType.WAITING_COMMENT.getType()));
        creator.add("已完成", ElecRepairDetailChildFragment.class, createNavBundle(RepairType.FINISHED.getType()));
        // A new adapter is built only on the first call. Later calls swap in a fresh item list,
        // and only while the activity is resumed; otherwise the old tabs stay.
        if(pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewPager.setAdapter(pagerAdapter);
        } else {
            if(isResumed()) {
                pagerAdapter.setFragmentPagerItems(creator.create());
            }
        }
        // The strip is bound after the adapter exists, so it can read the six titles from it.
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
