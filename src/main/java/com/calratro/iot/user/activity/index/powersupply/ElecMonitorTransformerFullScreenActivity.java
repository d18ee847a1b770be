/*
 * Shows full-screen transformer charts as swipeable tabs, each an
 * ElecMonitorPowerFullScreenFragment. onCreate inflates the layout, setupToolbar binds the views
 * and listeners, and then initData reads the intent's "extra_data", "key_type" and "extra_type".
 * From these it picks the title, decides whether the switch bar shows, and builds the tabs. Every
 * tab gets its own Bundle holding the same transformer and key type but its own chart type string.
 * Tapping the date row opens the date picker on the date currently shown.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorPowerFullScreenFragment;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

public class ElecMonitorTransformerFullScreenActivity extends BaseCompatActivity implements View.OnClickListener {

    DatePickerDialog datePicker;
    private FragmentManager fragmentManager;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    RadioGroup switchBar;
    private LinearLayout dateLayout;
    TextView dateText;
    private ElecTransformerVO transformer;
    private String extraType;
    private String keyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar, whose findViewById calls need it, and
        // setupToolbar must run before initData, which uses the bound views.
        setContentView(R.layout.activity_elec_monitor_power_full_screen);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean home) {
        super.setupToolbar(home);
        fragmentManager = getSupportFragmentManager();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        switchBar = (RadioGroup) findViewById(R.id.rgSwitchBar);
        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tvDate);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps one page on each side of the current one alive; with at most two tabs, both
        // fragments stay built while swiping.
        viewPager.setOffscreenPageLimit(1);
        // Attached here, before initData checks the first button, so that check already reaches
        // this listener.
        switchBar.setOnCheckedChangeListener(new TransformerFullScreenCheckListener(this));
    }

    /**
     * Reads the intent extras, builds the date picker, then sets the title and visible controls
     * and builds the tabs. If "extra_type" is missing, extraType stays null and the contains() calls below
     * throw.
     */
    private void initData() {
        setTitle(R.string.tab_menu_smart_elec_monitor_power_graph);
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data"))
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        if (intent.hasExtra("key_type")) {
            keyType = intent.getStringExtra("key_type");
        }
        if (intent.hasExtra("extra_type")) {
            extraType = intent.getStringExtra("extra_type");
        }
        // The picker must exist before the day button is checked below, as its listener sets the
        // picker's mode.
        initDatePicker();
        // 电量
        if ("dd".equals(extraType)) {
            setTitle(R.string.tab_menu_smart_elec_monitor_quantity);
            switchBar.setVisibility(View.VISIBLE);
            dateText.setText(DateUtils.getToday());
            // getChildAt(0) gives null when the group has no children, hence the check; checking
            // it makes the first option the default.
            RadioButton radioButton = (RadioButton) switchBar.getChildAt(0);
            if (radioButton != null)
                radioButton.setChecked(true);
        } else if (extraType.contains("dy")) {
            // 电压
            setTitle(R.string.tab_menu_smart_elec_monitor_voltage_graph);
            dateText.setText(DateUtils.getToday());
            switchBar.setVisibility(View.GONE);
        } else if (extraType.contains("dl")) {
            // 电流
            setTitle(R.string.tab_menu_smart_elec_monitor_elec_voltage_graph);
            dateText.setText(DateUtils.getToday());
            switchBar.setVisibility(View.GONE);
        }
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        // Tab choice: a blank key type with "dd" gives one quantity tab; a blank key type
        // otherwise gives two tabs, "dl" then "dy"; a non-blank key type always gives phase "dy"
        // and line "xdy" tabs, whatever extraType holds.
        if (StringUtils.isBlank(keyType)) {
            if ("dd".equals(extraType)) {
                // 电量
                creator.add(R.string.tab_menu_smart_elec_monitor_quantity_graph, ElecMonitorPowerFullScreenFragment.class, createTabArgs("dd"));
            } else {
                // 电流曲线图
                creator.add(R.string.tab_menu_smart_elec_monitor_elec, ElecMonitorPowerFullScreenFragment.class, createTabArgs("dl"))
                        // 电压曲线图
                        .add(R.string.tab_menu_smart_elec_monitor_voltage, ElecMonitorPowerFullScreenFragment.class, createTabArgs("dy"));
            }
        } else {
            // 相电压
            creator.add(R.string.tab_menu_smart_elec_monitor_voltage_phase, ElecMonitorPowerFullScreenFragment.class, createTabArgs("dy"))
                    // 线电压
                    .add(R.string.tab_menu_smart_elec_monitor_voltage_line, ElecMonitorPowerFullScreenFragment.class, createTabArgs("xdy"));
        }
        //绑定适配器
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
        viewPager.setAdapter(adapter);
        //加载指示器
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Builds a fresh Bundle per tab with the transformer, which is null when "extra_data" was
     * absent, the tab's chart type and the key type; only the type differs between tabs.
     */
    private Bundle createTabArgs(String type) {
        Bundle params = new Bundle();
        params.putSerializable("extra_data", transformer);
        params.putString("extra_type", type);
        params.putString("key_type", keyType);
        return params;
    }

    private void initDatePicker() {
        long startTime = DateFormatUtils.toMillis("2009-05-01", false);
        long endTime = DateFormatUtils.toMillis("2100-05-01", false);
        dateText.setText(com.calratro.iot.user.util.DateUtils.getToday());
        // This is called in initData before any button is checked, so datePicker exists
        // before the check listener or a click on llDate can reach it.
        datePicker = new DatePickerDialog(this, new TransformerFullScreenTimeListener(this), startTime, endTime);
        datePicker.setYearVisible(false);
        datePicker.setMonthVisible(false);
        datePicker.setDayVisible(false);
        datePicker.setTimeVisible(false);
    }

    /**
     * A field initializer runs when the activity object is constructed, before onCreate, so this
     * listener exists when setupToolbar registers it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new TransformerFullScreenPageListener(this);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llDate) {
            // Passes the date text as shown, so the picker opens on the displayed date.
            String time = dateText.getText().toString();
            datePicker.show(time);
        }
    }

    @Override
    protected void onDestroy() {
        // datePicker is only set in initDatePicker. If onCreate failed before that point, this
        // call throws.
        datePicker.dismiss();
        super.onDestroy();
        // Sets the zoom animation pair for the transition that closes this activity.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
