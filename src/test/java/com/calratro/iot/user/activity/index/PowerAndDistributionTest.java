/*
 * Drives the power, energy-management, supply-distribution and water-grid screens against the
 * server's meters and devices. Each test polls with waitFor until its lists and charts fill, then
 * works them by hand. choose and itemList find a drop-down entry by its text, and tap picks a grid
 * item by its IconTitleVo title. meterCurves, with todaysLoad, checks that expanding a meter group
 * redraws the chart and lists that meter's points.
 */
package com.calratro.iot.user.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.maintain.DevicesListActivity;
import com.calratro.iot.user.activity.index.power.electric.ElectricStateFullScreenActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecEnergyManageActivity;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.vo.DeviceEnergyVO;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The energy management screen, the supply distribution screen and the device grids that the
 * menu opens, with the stand-in's meters and devices.
 */
public class PowerAndDistributionTest extends AppTest {

    @Test
    public void aMetersLoadCurveOpensFullScreen() throws Exception {
        PowerActivity power = open(PowerActivity.class, null);
        ExpandableListView meters = power.findViewById(R.id.list_power_state);
        // The full list holds three meters. The wait first needs the adapter to exist, since it is
        // null until it is set.
        assertTrue(waitFor(() -> meters.getExpandableListAdapter() != null && meters.getExpandableListAdapter().getGroupCount() == 3));
        // the building menu narrows the meters to the building's own
        choose(power.findViewById(R.id.dropDownMenu), "仓库");
        // With one building chosen, only its one meter is left, and that meter must be group 0.
        assertTrue(waitFor(() -> meters.getExpandableListAdapter().getGroupCount() == 1
                && "仓库动力柜电表".equals(((DeviceEnergyVO) meters.getExpandableListAdapter().getGroup(0)).getName())));
        choose(power.findViewById(R.id.dropDownMenu), "全部建筑");
        assertTrue(waitFor(() -> meters.getExpandableListAdapter().getGroupCount() == 3));
        // Expanding group 1 makes it the chosen meter, whose name the full-screen view must then
        // show.
        meters.expandGroup(1);
        String name = ((DeviceEnergyVO) meters.getExpandableListAdapter().getGroup(1)).getName();
        power.findViewById(R.id.ivFullScreen).performClick();
        Intent next = nextStarted();
        assertEquals(ElectricStateFullScreenActivity.class.getName(), next.getComponent().getClassName());
        ElectricStateFullScreenActivity full = open(ElectricStateFullScreenActivity.class, next);
        // Lets the full-screen view's posted work run before its label is read.
        idle();
        assertEquals(name, ((TextView) full.findViewById(R.id.tv_point_now)).getText().toString());
        // No error toast may have been shown along the way.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The load state (负荷状态) and the energy management (能耗管理) draw the curve and show the points of the meter chosen. */
    @Test
    public void choosingAMeterDrawsItsOwnLoadCurve() throws Exception {
        meterCurves(open(PowerActivity.class, null));
        meterCurves(open(ElecEnergyManageActivity.class, null));
    }

    /** The screen chooses the first meter as its list loads; a person then chooses the second and the first again. */
    private static void meterCurves(Activity screen) throws InterruptedException {
        ExpandableListView meters = screen.findViewById(R.id.list_power_state);
        LineChartView chart = screen.findViewById(R.id.power_state_chart);
        assertTrue(waitFor(() -> meters.getExpandableListAdapter() != null && meters.getExpandableListAdapter().getGroupCount() == 3));
        // Goes back to group 0 after group 1, so switching back must redraw the first meter's
        // curve and points too.
        for (int group : new int[]{0, 1, 0}) {
            // Only a closed group is expanded, since group 0 is already open when the screen has
            // chosen it on load.
            if (!meters.isGroupExpanded(group)) {
                meters.expandGroup(group);
            }
            // today's curve of the chosen meter ends at its present load
            DeviceEnergyVO meter = (DeviceEnergyVO) meters.getExpandableListAdapter().getGroup(group);
            // todaysLoad stays null until a line with points exists, so the equality is false and
            // waitFor keeps polling.
            assertTrue(meter.getName(), waitFor(() -> Float.valueOf(meter.getValue()).equals(todaysLoad(chart))));
            // its points show as its group opens, not at the poller's next tick ten seconds on
            assertTrue(meter.getName(), waitFor(() -> meters.getExpandableListAdapter().getChildrenCount(group) > 0
                    && meter.getValue().equals(((MeasurePointVO) meters.getExpandableListAdapter().getChild(group, 0)).getValue())));
        }
    }

    /** The last value of today's line of the chart (null: none). */
    private static Float todaysLoad(LineChartView chart) {
        for (Line line : chart.getLineChartData().getLines()) {
            // Today's line is told apart by its colour, the first entry of MARKER_COLORS; a line
            // of that colour with no points is passed over.
            if (line.getColor() == AppConstants.MARKER_COLORS[0] && !line.getValues().isEmpty()) {
                return line.getValues().get(line.getValues().size() - 1).getY();
            }
        }
        return null;
    }

    @Test
    public void supplyDistributionListsTheMonitoredDevicesAndTheDeviceArchives() throws Exception {
        SupplyDistributionActivity supply = open(SupplyDistributionActivity.class, null);
        ExpandableListView monitored = supply.findViewById(R.id.eListView);
        // Each list must hold more than one entry before the test passes.
        assertTrue(waitFor(() -> monitored.getExpandableListAdapter() != null && monitored.getExpandableListAdapter().getGroupCount() > 1));
        ListView devices = supply.findViewById(R.id.listView);
        assertTrue(waitFor(() -> devices.getCount() > 1));
    }

    @Test
    public void waterGridOpensItsArchivesAndNamesWhatIsNotOpen() throws Exception {
        Intent launch = new Intent();
        // The nav type extra and the title extra choose the water system's grid.
        launch.putExtra("extra_navtype", DevicesNaviType.WATER.getType());
        launch.putExtra("key_title", app().getString(R.string.index_menu_water_system));
        SupplyDistributionGridActivity grid = open(SupplyDistributionGridActivity.class, launch);
        AdapterView<?> menu = grid.findViewById(R.id.gridView);
        tap(menu, grid.getString(R.string.title_menu_smart_fire_zonghe));
        // The toast is read right after the tap, so the not-open message must be shown within the
        // click.
        assertEquals("暂未开通！", ShadowToast.getTextOfLatestToast());

        tap(menu, grid.getString(R.string.title_menu_smart_fire_yundang));
        Intent next = nextStarted();
        assertEquals(DevicesListActivity.class.getName(), next.getComponent().getClassName());
        DevicesListActivity archives = open(DevicesListActivity.class, next);
        ListView list = archives.findViewById(R.id.listView);
        // The archive list must fill with DeviceVO items, not just any rows.
        assertTrue(waitFor(() -> list.getCount() > 0 && list.getItemAtPosition(0) instanceof DeviceVO));
    }

    /** Taps the item of the drop-down menu's lists, once the menu holds it. */
    private static void choose(android.view.View menu, String item) throws InterruptedException {
        // One-element arrays carry the found list and its position out of the lambda.
        ListView[] found = new ListView[1];
        int[] at = new int[1];
        assertTrue("the menu has no " + item, waitFor(() -> (found[0] = itemList(menu, item, at)) != null));
        // The position is also passed as the item id.
        found[0].performItemClick(null, at[0], at[0]);
    }

    private static ListView itemList(android.view.View view, String item, int[] at) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                // Items are compared by their string form, so the menu's entries must print as
                // their labels. The first match in tree order is taken.
                if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    at[0] = i;
                    return list;
                }
            }
        }
        // The loop only runs for a ViewGroup and goes depth first; a list is searched itself
        // before its own children.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView list = itemList(((android.view.ViewGroup) view).getChildAt(i), item, at);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void tap(AdapterView<?> menu, String title) {
        for (int i = 0; i < menu.getCount(); i++) {
            // Every item up to the match is cast to IconTitleVo, so the grid's adapter must hold
            // only that type.
            if (title.equals(((IconTitleVo) menu.getItemAtPosition(i)).getTitle())) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
