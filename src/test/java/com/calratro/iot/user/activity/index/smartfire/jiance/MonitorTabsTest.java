/*
 * Drives the real-time monitoring screen through its tabs, using the helpers of MonitorTest: tab
 * opens the screen the way the smart fire grid opens it and returns the page of the given title,
 * and shows waits until a text appears on it. Most tests only assert the names and readings a tab
 * lists. One test follows a fan row's tap to the AssistMonitorActivity it starts. The narrowing
 * test runs the same steps, through narrows, on the electrical fire tab and on the supply
 * distribution screen's monitoring page, reading devices as the ExpandableListView's groups and
 * points as their children.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.SupplyDistributionActivity;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.hyg.dropdownmenu.DropDownMenu;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // inRow waits for the text, then takes R.id.viewItem from the first list row that shows
        // it; the click starts an activity, which follow builds from the started intent.
        inRow(tab, "送风机 2#", R.id.viewItem).performClick();
        View monitor = follow(AssistMonitorActivity.class).getWindow().getDecorView();
        shows(monitor, "运行频率");
        // Another fan's name on this monitor would mean it was opened on the wrong device.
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

    /**
     * The electrical fire tab (智慧消防 → 实时监测) and 供配电 → 实时监测 list the devices of the electrical
     * fire system (15); the menu lists 全部建筑 and the buildings, and a building or a part of a name or
     * key part narrows the list.
     */
    @Test
    public void theRealTimeListsNarrowByBuildingAndByName() throws Exception {
        narrows(tab(R.string.tab_index_fun_jiance_dianqi));
        narrows(page(open(SupplyDistributionActivity.class, null), R.string.tab_menu_safe_monitor));
    }

    /**
     * The steps share one menu, so each filter starts from the one the step before left;
     * reordering them changes what each list should hold.
     */
    private static void narrows(View page) throws Exception {
        ExpandableListView list = page.findViewById(R.id.eListView);
        DropDownMenu menu = page.findViewById(R.id.dropDownMenu);
        List<String> all = Arrays.asList("温度传感器 PD-02", "剩余电流探测器 B2-01");
        // The list's current names are the failure message, so a mismatch shows what was listed.
        assertTrue(devices(list).toString(), waitFor(() -> devices(list).equals(all)));
        // Group 1 is 剩余电流探测器 B2-01 in the full list, whose only point should be 剩余电流.
        list.expandGroup(1);
        assertTrue(waitFor(() -> points(list, 1).equals(Arrays.asList("剩余电流"))));
        choose(menu, "2号楼");
        assertTrue(devices(list).toString(), waitFor(() -> devices(list).equals(Arrays.asList("剩余电流探测器 B2-01"))));
        // 全部建筑 lifts the building filter, so both devices come back.
        choose(menu, "全部建筑");
        assertTrue(devices(list).toString(), waitFor(() -> devices(list).equals(all)));
        // "1号楼配电" is part of neither device's name, yet PD-02 stays, so the search matches more
        // than the name.
        search(menu, "1号楼配电");
        assertTrue(devices(list).toString(), waitFor(() -> devices(list).equals(Arrays.asList("温度传感器 PD-02"))));
        search(menu, "剩余");
        assertTrue(devices(list).toString(), waitFor(() -> devices(list).equals(Arrays.asList("剩余电流探测器 B2-01"))));
        // After the search the detector is the only group, so its points are now read from group
        // 0, not group 1.
        assertTrue(points(list, 0).toString(), waitFor(() -> points(list, 0).equals(Arrays.asList("剩余电流"))));
        search(menu, "锅炉");
        // 锅炉 matches nothing, and devices returns an empty list when the adapter has no groups.
        assertTrue(devices(list).toString(), waitFor(() -> devices(list).isEmpty()));
    }

    /** Each tab lists the devices of its own system; the first device's group opens with its points as the list loads. */
    @Test
    public void eachRealTimeTabListsTheDevicesOfItsSystem() throws Exception {
        ExpandableListView power = tab(R.string.tab_index_fun_jiance_dianyuan).findViewById(R.id.eListView);
        assertTrue(devices(power).toString(), waitFor(() -> devices(power).equals(Arrays.asList("消防电源监控模块 XK-01"))));
        // No expandGroup call comes first here, so a child of group 0 shows that the first group
        // was opened while the list loaded.
        assertTrue(waitFor(() -> power.getExpandableListAdapter().getChildrenCount(0) == 1
                && "主电电压".equals(((MeasurePointVO) power.getExpandableListAdapter().getChild(0, 0)).getName())));
        ExpandableListView gases = tab(R.string.tab_index_fun_jiance_gongyeqiti).findViewById(R.id.eListView);
        assertTrue(devices(gases).toString(), waitFor(() -> devices(gases).equals(Arrays.asList("有毒气体探测器 B2-01"))));
        ExpandableListView doors = tab(R.string.tab_index_fun_jiance_menjin).findViewById(R.id.eListView);
        assertTrue(devices(doors).toString(), waitFor(() -> devices(doors).equals(Arrays.asList("门禁控制器 MJ-01"))));
    }

    /** Types the text into the menu's search box and confirms it, as a person does. */
    private static void search(DropDownMenu menu, String text) {
        // selectMenu(1) opens the menu's second part, where the tagged search box and its 确定
        // button are.
        menu.selectMenu(1);
        ((EditText) menu.findViewWithTag("4_1_edittext")).setText(text);
        // find returns null when no button reads 确定, and the click would then throw.
        find(menu, Button.class, b -> "确定".contentEquals(b.getText())).performClick();
    }

    /** The names of the points that an open device's group lists. */
    private static List<String> points(ExpandableListView list, int group) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            names.add(((MeasurePointVO) list.getExpandableListAdapter().getChild(group, i)).getName());
        }
        return names;
    }

    private static List<String> devices(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        // The adapter is checked on each pass: before it is set the list counts as empty, so
        // waitFor keeps polling instead of throwing.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(((FireFightingDeviceVO) list.getExpandableListAdapter().getGroup(i)).getName());
        }
        return names;
    }

    @Test
    public void thePatrolTabShowsThePatrolCards() throws Exception {
        shows(tab(R.string.tab_index_fun_jiance_xuncha), "温度传感器 PD-02");
    }
}
