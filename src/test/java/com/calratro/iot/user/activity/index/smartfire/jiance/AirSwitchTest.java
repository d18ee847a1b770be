package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchConfigActivity;

import org.junit.Test;

/** The air switch tab: the switches of the first pollution source and their configuration. */
public class AirSwitchTest extends MonitorTest {

    @Test
    public void aSwitchsConfigShowsItsLimits() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_air_switch);
        inRow(tab, "喷涂线智能空开 K-1", R.id.tvConfig).performClick();
        Activity config = follow(AirSwitchConfigActivity.class);
        shows(config.getWindow().getDecorView(), "180-260");
    }

    @Test
    public void aRemoteConfiguredSwitchShowsItsOptions() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_air_switch);
        inRow(tab, "烘干线智能空开 K-2", R.id.tvConfig).performClick();
        Activity config = follow(RemoteConfigActivity.class);
        shows(config.getWindow().getDecorView(), "漏电动作值(mA)");
    }
}
