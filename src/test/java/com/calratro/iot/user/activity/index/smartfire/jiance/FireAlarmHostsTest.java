package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.view.View;

import com.calratro.iot.user.R;

import org.junit.Test;

/** The fire alarm tab: transmission devices, their hosts and loops, and the screens these open. */
public class FireAlarmHostsTest extends MonitorTest {

    @Test
    public void aHostsLoopOpensItsPointsWithTheirStates() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_huozai);
        inRow(tab, "火灾报警控制器 1#", R.id.viewItem).performClick();
        inRow(tab, "2号回路", R.id.ll).performClick();
        Activity points = follow(ActivitySsjcHuoZai.class);
        shows(points.getWindow().getDecorView(), "1号楼3层烟感 3F-01");
    }

    @Test
    public void aHostsEventsShowItsAlarmsAndFaults() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_huozai);
        inRow(tab, "火灾报警控制器 1#", R.id.iv).performClick();
        Activity events = follow(UntreatedEventActivity.class);
        shows(events.getWindow().getDecorView(), "配电房温度传感器通讯故障");
    }
}
