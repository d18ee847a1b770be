/*
 * Hosts a tabbed chart screen for one part: eight pages of FireBoxPowerFullScreenFragment, each
 * built with its own type code and the part id from the "id" extra. A tap on the date row opens a
 * date picker, starting from the shown date or today's. Page and date changes go to
 * FireBoxPageChangeListener and FireBoxTimeSelectListener, both built with this activity.
 * setupToolbar must run before setupTabs, since setupTabs uses the pager, tab layout and date text
 * it binds.
 */
package com.calratro.iot.user.activity.index.smartfire;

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
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.FireBoxPowerFullScreenFragment;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

public class FireBoxPowerFullScreenActivity extends BaseCompatActivity implements View.OnClickListener{

    private LinearLayout dateLayout;
    TextView dateText;
    ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FragmentManager fragmentManager;

    private DatePickerDialog datePicker;

    private ElecTransformerVO transformer;
    private String stringId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_box_power_full_screen);
        setupToolbar(true);
        setupTabs();
    }

    @Override
    protected void setupToolbar(boolean clickClose) {
        super.setupToolbar(clickClose);

        fragmentManager = getSupportFragmentManager();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tvDate);
    }

    private void setupTabs() {
        setTitle("测点曲线");
        // The part id put under "id" by the opening screen; it reaches each page as "key_type".
        String id = getIntent().getStringExtra("id");

        // Tab order fixes the page indexes: load is index 0 and leakage index 5, which the date
        // check below relies on.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(context)
                .add("负荷", FireBoxPowerFullScreenFragment.class, buildArgs("fh", id))
                .add("电流", FireBoxPowerFullScreenFragment.class, buildArgs("dl", id))
                .add("电压",FireBoxPowerFullScreenFragment.class, buildArgs("dy", id))
                .add("功率因数",FireBoxPowerFullScreenFragment.class, buildArgs("gl", id))
                .add("温度",FireBoxPowerFullScreenFragment.class, buildArgs("wd", id))
                .add("漏电",FireBoxPowerFullScreenFragment.class, buildArgs("ld", id))
                .add("频率",FireBoxPowerFullScreenFragment.class, buildArgs("pl", id))
                .add("电度",FireBoxPowerFullScreenFragment.class, buildArgs("dd", id))
                .create());
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        // Right after setAdapter the current item is 0, so the date text starts empty here;
        // today's date is shown only when the first page is other than 0 or 5.
        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 5){
            dateText.setText("");
        }else {
            dateText.setText(DateUtils.getToday());
        }
        viewPager.addOnPageChangeListener(new FireBoxPageChangeListener(this));
        initDatePicker();
    }

    /**
     * The type code goes under "extra_type" and the id under "key_type"; the transformer field is
     * passed as "extra_data".
     */
    private Bundle buildArgs(String type, String key) {
        Bundle args = new Bundle();
        args.putSerializable("extra_data", transformer);
        args.putString("extra_type", type);
        args.putString("key_type", key);
        return args;
    }


    private void initDatePicker(){
        long startTime = DateFormatUtils.toMillis("2009-05-01", false);
        long endTime = DateFormatUtils.toMillis("2100-05-01", false);
        // Picker range runs between two fixed dates; its selection goes to
        // FireBoxTimeSelectListener built with this activity.
        datePicker = new DatePickerDialog(this, new FireBoxTimeSelectListener(this), startTime, endTime);
        // Not cancelable, date only, no wrap-around scrolling and no show animation.
        datePicker.setCancelable(false);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDate:
                // A blank date text, as on the first and leakage pages, opens the picker at today
                // instead.
                if (StringUtils.isNotBlank(dateText.getText().toString())){
                    datePicker.show(dateText.getText().toString());
                }else {
                    datePicker.show(DateUtils.getToday());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The picker is released before super.onDestroy; the zoom transition is set after it.
        datePicker.destroy();
        super.onDestroy();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
