/*
 * Shows full-screen power curves for one transformer as swipeable tabs, plus a date label that
 * opens a picker. onCreate runs setupToolbar to find the views, then initData. initData reads the
 * transformer and an optional tab-kind string from the intent, builds one tab set, wires it to the
 * pager and tab strip, and then sets up the picker. Every tab is the same fragment class, told
 * apart only by the argument bundle that createTabArgs builds from the shared transformer and
 * tabType fields.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorPowerFullScreenFragment;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

/**
 * 功率曲线全屏页
 */
public class ElecMonitorPowerFullScreenActivity extends BaseCompatActivity
        implements View.OnClickListener {

    /**
     * Set in setupToolbar and used only once, when the pager adapter is built.
     */
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private LinearLayout dateLayout;
    TextView dateText;
    /**
     * Created in initDatePicker, so it stays null until initData has run.
     */
    private DatePickerDialog datePicker;


    // 变压器数据
    private ElecTransformerVO transformer;
    //设备标志
    private String tabType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_monitor_power_full_screen);
        // setupToolbar must run before initData, because it looks up the pager, tab
        // strip and date views that initData and initDatePicker use.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean useDefaultBack) {
        super.setupToolbar(useDefaultBack);
        // This manager is handed to the pager adapter in initData, so it must be set
        // before that call.
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tvDate);
    }

    private void initData() {
        FragmentPagerItemAdapter adapter;
        setTitle(R.string.tab_menu_smart_elec_monitor_power_graph);
        //接收页面传参
        Intent intent = getIntent();
        // Both extras are optional, so transformer and tabType can stay null; createTabArgs then
        // puts null values into every tab bundle.
        if (intent.hasExtra("extra_data")) {
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("key_type")) {
            tabType = intent.getStringExtra("key_type");
        }

        // Only the exact value "circuits" gives the three-tab set with codes "yggl", "wggl" and
        // "glys". A blank, null or any other tabType gives the four-tab set "szgl", "yygl", "wygl"
        // and "glys". A caller that sends no "key_type" extra therefore always gets four tabs.
        if (StringUtils.isNotBlank(tabType)) {
            if (tabType.equals("circuits")) {
                adapter = new FragmentPagerItemAdapter(fragmentManager,
                        FragmentPagerItems.with(context)
                                .add(R.string.tab_menu_smart_elec_monitor_power_active, ElecMonitorPowerFullScreenFragment.class, createTabArgs("yggl"))
                                .add(R.string.tab_menu_smart_elec_monitor_power_reactive, ElecMonitorPowerFullScreenFragment.class, createTabArgs("wggl"))
                                .add(R.string.tab_menu_smart_elec_monitor_power_factor, ElecMonitorPowerFullScreenFragment.class, createTabArgs("glys"))
                                .create());
            }else {
                adapter = new FragmentPagerItemAdapter(fragmentManager,
                        FragmentPagerItems.with(context)
                                .add(R.string.tab_menu_smart_elec_monitor_power_apparent, ElecMonitorPowerFullScreenFragment.class, createTabArgs("szgl"))
                                .add(R.string.tab_menu_smart_elec_monitor_power_active, ElecMonitorPowerFullScreenFragment.class, createTabArgs("yygl"))
                                .add(R.string.tab_menu_smart_elec_monitor_power_reactive, ElecMonitorPowerFullScreenFragment.class, createTabArgs("wygl"))
                                .add(R.string.tab_menu_smart_elec_monitor_power_factor, ElecMonitorPowerFullScreenFragment.class, createTabArgs("glys"))
                                .create());
            }
        }else {
            adapter = new FragmentPagerItemAdapter(fragmentManager,
                    FragmentPagerItems.with(context)
                            .add(R.string.tab_menu_smart_elec_monitor_power_apparent, ElecMonitorPowerFullScreenFragment.class, createTabArgs("szgl"))
                            .add(R.string.tab_menu_smart_elec_monitor_power_active, ElecMonitorPowerFullScreenFragment.class, createTabArgs("yygl"))
                            .add(R.string.tab_menu_smart_elec_monitor_power_reactive, ElecMonitorPowerFullScreenFragment.class, createTabArgs("wygl"))
                            .add(R.string.tab_menu_smart_elec_monitor_power_factor, ElecMonitorPowerFullScreenFragment.class, createTabArgs("glys"))
                            .create());
        }
        // The adapter must be attached to the pager before setViewPager, because the tab strip
        // builds its titles from the pager's adapter.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        initDatePicker();
    }

    /**
     * Called once per tab while the tab list is built, so the transformer and tabType fields must
     * already be read from the intent. The per-tab code goes under "extra_type", and the
     * screen-wide tabType is passed on unchanged under "key_type".
     */
    private Bundle createTabArgs(String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", transformer);
        bundle.putString("extra_type", type);
        bundle.putString("key_type", tabType);
        return bundle;
    }


    /**
     * The selectable range is 2009-05-01 to 2100-05-01, turned into milliseconds. The label starts
     * at today's date, and the chosen value goes to PowerFullScreenTimeListener, which holds this
     * activity.
     */
    private void initDatePicker() {
        // 时间对话框
        long startDate = DateFormatUtils.toMillis("2009-05-01", false);
        long endDate = DateFormatUtils.toMillis("2100-05-01", false);
        dateText.setText(DateUtils.getToday());
        datePicker = new DatePickerDialog(this, new PowerFullScreenTimeListener(this), startDate, endDate);
        datePicker.setYearVisible(false);
        datePicker.setMonthVisible(false);
        datePicker.setDayVisible(false);
        datePicker.setTimeVisible(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llDate) {
            // The current label text is passed in, so the picker opens on the date already shown,
            // which is today until something changes the label.
            datePicker.show(dateText.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        datePicker.dismiss();
        super.onDestroy();
        // Sets the zoom enter and exit animations for this screen's closing transition, matching
        // the ones used when it was opened.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
