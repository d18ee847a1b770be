/*
 * Shows a single-tab pager screen for a switch room passed in through the launching intent.
 * onCreate inflates the layout, then setupToolbar looks up the pager and tab strip and takes the
 * support fragment manager, and setupTabs builds the adapter from those fields. The only page is a
 * GatewayFragment that receives the switch room and a null type through its arguments bundle.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.GatewayFragment;
import com.calratro.iot.user.vo.SwitchroomVO;

public class PowerNetActivity extends BaseCompatActivity {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private SwitchroomVO switchroom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_power_net);
        // 设置ActionBar
        setupToolbar(true);
        // 初始化标题与标签页
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean backable) {
        super.setupToolbar(backable);
        // setupToolbar is called from onCreate before setupTabs, so these fields are set
        // before the adapter is built from them.
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }

    private void setupTabs() {
        setTitle(R.string.tab_menu_safe_monitor);
        Intent intent = getIntent();
        // Null when the intent carries no "extra_data"; that null is passed on to the fragment
        // unchanged.
        switchroom = (SwitchroomVO) intent.getSerializableExtra("extra_data");
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager,
                FragmentPagerItems.with(context)
                .add("数据展示", GatewayFragment.class, createArguments(switchroom, null)).create());
        // The tab strip reads its titles from the pager's adapter, so the adapter must be set
        // before setViewPager is called.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Both values are stored with putSerializable, under "extra_data" and "key_type"; the only
     * caller in this class passes a null type.
     */
    protected Bundle createArguments(SwitchroomVO switchroom, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", switchroom);
        bundle.putSerializable("key_type", type);
        return bundle;
    }

}
