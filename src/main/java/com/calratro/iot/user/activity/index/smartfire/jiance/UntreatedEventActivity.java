/*
 * Shows transmission device events in three tabs, all backed by Fragment_Untreated_event and told
 * apart by a type code in their arguments. onCreate runs setupToolbar first to find the pager and
 * tab strip and take the fragment manager, then setupTabs builds the adapter from them. An
 * optional "key_tab_id" intent extra is passed to every tab.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_Untreated_event;

public class UntreatedEventActivity extends BaseCompatActivity {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private String tabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_untreated_event);
        // 设置ActionBar
        setupToolbar(true);
        // 初始化标题与标签页
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean backable) {
        super.setupToolbar(backable);
        // Views and the fragment manager must be found here, before setupTabs uses them
        // in onCreate.
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }

    private void setupTabs() {
        setTitle("传输装置事件");
        // Without the extra, tabId stays null and each tab receives a null "key_type".
        if(getIntent().hasExtra("key_tab_id")){
            tabId = getIntent().getExtras().getString("key_tab_id");
        }
        // Tab order fixes the type codes: "0", "1" and "806" go to the first, second and third
        // tab.
        FragmentPagerItemAdapter adapter =new FragmentPagerItemAdapter(fragmentManager,
                FragmentPagerItems.with(context)
                        .add("报警事件", Fragment_Untreated_event.class, createArguments(tabId,"0"))
                        .add("故障事件", Fragment_Untreated_event.class, createArguments(tabId,"1"))
                        .add("反馈事件", Fragment_Untreated_event.class, createArguments(tabId,"806"))
                        .create());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The type code is stored under "extra_type" and tabId under "key_type", so the fragment must
     * read them by these keys.
     */
    private Bundle createArguments(String tabId,String type){
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        bundle.putString("key_type", tabId);
        return bundle;
    }
}
