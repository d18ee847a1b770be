/*
 * Shows a device's header details and its history records split into five tabs, each one a
 * PointAlarmFragment. onCreate calls setupToolbar first, which finds the views and reads the
 * intent's id, point summary and starting tab. setupTabs then builds the pager from those fields.
 * Every tab gets the same id and its own type code.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.PointAlarmFragment;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.PointListVo;

/**
 * 电火/气压监测记录界面,带tab
 */
public class PointRecordActivity extends BaseCompatActivity {


    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FragmentManager fragmentManager;
    private TextView deviceNameText;
    private TextView stateText;
    private TextView placeText;
    private TextView timeText;

    /**
     * Read from the intent as a long and turned into an int for each tab's arguments. setupTabs
     * needs it set and within int range, because it goes through Integer.valueOf on its string
     * form.
     */
    private Long tabId;
    private PointListVo pointListVo;
    private int initialPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        setupToolbar(true);
        setupTabs();
    }


    /**
     * View lookup and intent parsing are done here, inside setupToolbar, so they are ready before
     * onCreate builds the tabs in setupTabs.
     */
    @Override
    protected void setupToolbar(boolean isDisplayHomeAsUpEnabled) {
        super.setupToolbar(isDisplayHomeAsUpEnabled);
        fragmentManager = this.getSupportFragmentManager();
        viewPager = findViewById(R.id.viewpager);
        tabLayout =  findViewById(R.id.tabLayout);
        deviceNameText = findViewById(R.id.tv_device_name);
        stateText = findViewById(R.id.tvXing);
        placeText = findViewById(R.id.tvPlace);
        timeText = findViewById(R.id.tvTime);
        // Without key_tab_id the header stays empty and tabId, pointListVo and initialPosition
        // keep their defaults.
        if (getIntent().hasExtra("key_tab_id")) {
            tabId = getIntent().getLongExtra("key_tab_id", 0);
            pointListVo = (PointListVo) getIntent().getSerializableExtra("key_title");
            initialPosition = getIntent().getIntExtra("extra_position", 0);
            deviceNameText.setText(pointListVo.getName());
            stateText.setText(pointListVo.getStateName());
            placeText.setText(pointListVo.getPosition());
            if (pointListVo.getUpdateTime() != null) {
                String lastTime = null;
                // If formatting fails, lastTime stays null and the time view shows nothing.
                try {
                    lastTime = DateUtils.dateTimeMinuteFormat.format(pointListVo.getUpdateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timeText.setText(lastTime);
            } else {
                timeText.setText("");
            }
        }
    }


    private void setupTabs() {
        setTitle(R.string.title_activity_history_record);
        // The tab order is fixed, and initialPosition indexes into this order. The type codes are
        // not sequential: the fourth tab passes 7 and the fifth passes 5.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add(R.string.tab_index_fun_jiance_huozai_baojing,
                        PointAlarmFragment.class,
                        buildTabArgs(Integer.valueOf(String.valueOf(tabId)), 1))
                .add(R.string.tab_index_fun_jiance_huozai_guzhang,
                        PointAlarmFragment.class,
                        buildTabArgs(Integer.valueOf(String.valueOf(tabId)), 2))
                .add(R.string.tab_index_fun_jiance_huozai_pingbi,
                        PointAlarmFragment.class,
                        buildTabArgs(Integer.valueOf(String.valueOf(tabId)), 3))
                .add(R.string.tab_index_fun_jiance_feed_back,
                        PointAlarmFragment.class,
                        buildTabArgs(Integer.valueOf(String.valueOf(tabId)), 7))
                .add(R.string.tab_index_fun_jiance_dz,
                        PointAlarmFragment.class,
                        buildTabArgs(Integer.valueOf(String.valueOf(tabId)), 5))
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Opens on the tab given by extra_position, or on the first tab when that extra is absent.
        viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Despite its name, position receives the id and is stored under extra_ids; type is stored
     * under extra_navtype.
     */
    public Bundle buildTabArgs(int position, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_ids", position);
        bundle.putInt("extra_navtype", type);
        return bundle;
    }


}
