/*
 * Shows full-screen temperature curves for one transformer as tabs, using the same layout as the
 * power full-screen screen. The "extra_type" intent extra picks one of two fixed title lists. Each
 * tab is the same fragment class, given the transformer, its tab index and the fixed code "wd".
 * The date label and picker work as on the power screen and start at today.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorTempFullScreenFragment;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

/**
 * 温度沿时间的变化曲线
 */
public class ElecMonitorTempFullScreenActivity extends BaseCompatActivity
        implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private LinearLayout dateLayout;
    TextView dateText;
    private DatePickerDialog datePicker;

    // 电气数据
    private ElecTransformerVO transformer;

    /**
     * The index of each title is also the "extra_position" passed to its tab. The titles and the
     * positions must stay in the same order.
     */
    private final String[] dryTabTitles = {"A相温度", "B相温度", "C相温度", "环境温度"};
    private final String[] oilTabTitles = {"油温", "环境温度"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_monitor_power_full_screen);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean useDefaultBack) {
        super.setupToolbar(useDefaultBack);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tvDate);
    }

    private void initData() {
        setTitle(R.string.tab_menu_smart_elec_monitor_temp_graph);
        // The default applies only when the extra is missing. If the extra is present but holds
        // null, "dry".equals(null) is false, so the two-tab list is used.
        String type = "dry";
        //接收页面传参
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("extra_type")) {
            type = intent.getStringExtra("extra_type");
        }

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        // Only the exact string "dry" gives the four phase-and-ambient tabs. "oil" or any other
        // value gives the two tabs from oilTabTitles.
        if ("dry".equals(type)) {
            creator.add(dryTabTitles[0], ElecMonitorTempFullScreenFragment.class, createTabArgs(0))
                    .add(dryTabTitles[1], ElecMonitorTempFullScreenFragment.class, createTabArgs(1))
                    .add(dryTabTitles[2], ElecMonitorTempFullScreenFragment.class, createTabArgs(2))
                    .add(dryTabTitles[3], ElecMonitorTempFullScreenFragment.class, createTabArgs(3));
        } else {
            creator.add(oilTabTitles[0], ElecMonitorTempFullScreenFragment.class, createTabArgs(0))
                    .add(oilTabTitles[1], ElecMonitorTempFullScreenFragment.class, createTabArgs(1));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        initDatePicker();
    }

    /**
     * Position runs 0 to 3 for dry and 0 to 1 for the other type. The "extra_type" in the tab
     * bundle is always "wd", whatever type chose the tabs.
     */
    private Bundle createTabArgs(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", transformer);
        bundle.putInt("extra_position", position);
        bundle.putString("extra_type", "wd");
        return bundle;
    }

    /**
     * Same 2009-05-01 to 2100-05-01 range as the power screen. The picked value goes to
     * TempFullScreenTimeListener, which holds this activity.
     */
    private void initDatePicker() {
        // 时间对话框
        long startDate = DateFormatUtils.toMillis("2009-05-01", false);
        long endDate = DateFormatUtils.toMillis("2100-05-01", false);
        dateText.setText(DateUtils.getToday());
        datePicker = new DatePickerDialog(this, new TempFullScreenTimeListener(this), startDate, endDate);
        datePicker.setYearVisible(false);
        datePicker.setMonthVisible(false);
        datePicker.setDayVisible(false);
        datePicker.setTimeVisible(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llDate) {
            datePicker.show(dateText.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Relies on initData having run, since datePicker is only created there.
        datePicker.dismiss();
        super.onDestroy();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
