/*
 * Hosts two timing tabs for an air-switch device in a swiping pager: the first, "定时分合", shows
 * TimeFenFragment and the second, "时段管控", shows TimeControlFragment. The PollutionSourceVO passed
 * in the "extra_data" extra is handed to both fragments under "extra_navtype". onCreate must bind
 * the pager views in setupToolbar before initPager builds the adapter. modelId, pointId and
 * position are carried across recreation through the saved state.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.TimeControlFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.TimeFenFragment;
import com.calratro.iot.user.vo.PollutionSourceVO;

public class AirSwitchTimingActivity extends BaseCompatActivity {

    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    private String modelId;
    // 设备的ID
    public String pointId;

    private PollutionSourceVO pollutionSource;
    private int position = 0;

    /**
     * Starts cls for a result; the context has to be a BaseCompatActivity or the cast fails.
     */
    public static void start(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        ((BaseCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Blank ids are skipped, so on restore getString gives null for them. Position is always
     * written and comes back as 0 if it was never changed.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState && StringUtils.isNotBlank(modelId)) {
            outState.putString("key_model_id", modelId);
        }
        if (null != outState && StringUtils.isNotBlank(pointId)) {
            outState.putString("key_pointid", pointId);
        }
        if (null != outState) {
            outState.putInt("key_position", position);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            modelId = savedInstanceState.getString("key_model_id");
            pointId = savedInstanceState.getString("key_pointid");
            position = savedInstanceState.getInt("key_position");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_switch_timing);
        setupToolbar(true);

        initPager();
    }

    @Override
    protected void setupToolbar(boolean isSetDisplayHomeAsUpEnabled) {
        super.setupToolbar(isSetDisplayHomeAsUpEnabled);
        // The fragment manager must be taken here because initPager, called right after, builds
        // the adapter on it.
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
    }

    private void initPager() {
        Intent intent = getIntent();
        // Without the extra, pollutionSource stays null and both fragments receive null under
        // their argument key.
        if ((null != intent) && intent.hasExtra("extra_data")) {
            pollutionSource = (PollutionSourceVO) intent.getSerializableExtra("extra_data");
        }

        setTitle("定时");

        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                .add("定时分合", TimeFenFragment.class,
                buildArgs(pollutionSource))
                .add("时段管控", TimeControlFragment.class, buildArgs(pollutionSource))
                .create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Makes a fresh Bundle per call, so the two tabs get separate argument bundles that both hold
     * the same device object.
     */
    protected Bundle buildArgs(PollutionSourceVO pollutionSource) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_navtype", pollutionSource);
        return bundle;
    }

}
