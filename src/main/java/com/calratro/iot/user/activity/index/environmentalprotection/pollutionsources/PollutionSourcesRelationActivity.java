/*
 * Shows the relations of one pollution source as three swipeable tabs. The pollution source id
 * comes from the pollutionId intent extra and is handed to every tab fragment through its
 * arguments, together with a relation type. onCreate sets the layout, finds the pager and tab
 * strip in setupToolbar, then builds the pages in setupTabs.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment.Fragment_Facilities;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment.Fragment_RowMouth;
import com.calratro.iot.user.vo.enums.RelationType;

/**
 * 污染源关联信息
 */
public class PollutionSourcesRelationActivity extends BaseCompatActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pollution_sources_relation);
        setupToolbar(true);
        setupTabs();
    }

    /**
     * Only finds the views; the tabs are set up later in setupTabs.
     */
    @Override
    protected void setupToolbar(boolean enabled) {
        super.setupToolbar(enabled);

        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }

    private void setupTabs() {
        setTitle(R.string.title_menu_wuranyuan_relation);

        // A missing extra yields 0, which is still passed on to the fragments.
        int pollutionId = getIntent().getIntExtra("pollutionId", 0);

        Bundle productionArgs;

        // The first tab gets the PRODUCTION relation type; the other two share pollutionArgs with the
        // POLLUTION type.
        productionArgs = new Bundle();
        productionArgs.putInt("extra_navtype", RelationType.PRODUCTION.getType());
        productionArgs.putInt("pollutionId", pollutionId);

        Bundle pollutionArgs;
        pollutionArgs = new Bundle();
        pollutionArgs.putInt("extra_navtype", RelationType.POLLUTION.getType());
        pollutionArgs.putInt("pollutionId", pollutionId);

        // Each entry pairs a title string resource with a fragment class and its argument bundle;
        // the first two tabs both use Fragment_Facilities and differ only in the relation type
        // they receive.
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_protection_wuranyuan_shengchang, Fragment_Facilities.class, productionArgs)
                .add(R.string.tab_protection_wuranyuan_zhiwu, Fragment_Facilities.class, pollutionArgs)
                .add(R.string.tab_protection_wuranyuan_paikou, Fragment_RowMouth.class, pollutionArgs)
                .create());
        viewPager.setAdapter(pagerAdapter);

        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayout.setViewPager(viewPager);
    }

}
