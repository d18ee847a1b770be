package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.view.View;

import com.calratro.iot.user.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** The tabs of real-time monitoring that list measured devices, and the screens their rows open. */
public class MonitorTabsTest extends MonitorTest {

    @Test
    public void theWaterSourceTabShowsTheLevelsAndPressures() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_shuiyuan);
        shows(tab, "1号楼消防水池液位");
        shows(tab, "300 m³");
    }

    @Test
    public void theDetectorTabShowsItsDetectors() throws Exception {
        View tab = tab(R.string.title_menu_smart_fire_overview_detector);
        shows(tab, "可燃气体探测器 厨房-01");
    }

    @Test
    public void aFanOpensItsMonitorWithItsOwnReadings() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_fengjishuibeng);
        inRow(tab, "送风机 2#", R.id.viewItem).performClick();
        View monitor = follow(AssistMonitorActivity.class).getWindow().getDecorView();
        shows(monitor, "运行频率");
        assertFalse(texts(monitor).contains("排烟风机 1#"));
    }

    @Test
    public void theSprayTabShowsTheAlarmValves() throws Exception {
        shows(tab(R.string.tab_index_fun_jiance_penlin), "1号楼3层湿式报警阀");
    }

    @Test
    public void theExtinguisherTabShowsTheExtinguishers() throws Exception {
        shows(tab(R.string.tab_index_fun_jiance_miehuo), "灭火器 2F-03");
    }

    @Test
    public void theElectricalFireTabShowsItsDevices() throws Exception {
        shows(tab(R.string.tab_index_fun_jiance_dianqi), "独立式烟感 3F-01");
    }

    @Test
    public void thePatrolTabShowsThePatrolCards() throws Exception {
        shows(tab(R.string.tab_index_fun_jiance_xuncha), "温度传感器 PD-02");
    }
}
