/*
 * Walks from the power grid's home screen and its general information screen to the lists, details
 * and task screens they open, checking names, totals, searches, sort requests and chart behaviour.
 * tapItem, tile and tapRow each click an entry and return the intent it started, which the tests
 * then replay with open; names waits for an exact row count before reading the rows. search types
 * into the search box and fires the IME search action, and sortSends taps the sort menu item while
 * reading the request log of server. The pie test measures, lays out and draws the chart itself at
 * 400 by 400 so that its touches land on computed slice positions.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.activity.index.maintain.DevicesListActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecCheckDetailChildFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecEnergyStatisticsFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMaintainDetailChildFragment;
import com.calratro.iot.user.widget.SearchEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.FirePatrolOverviewVO;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.MaintainAndCheckVO;
import com.calratro.iot.user.vo.SwitchroomVO;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The power supply grid's archives and general information lead to the basic info of a
 * device and to the detection tasks, with the stand-in's records.
 */
public class SmartElecGridTest extends AppTest {

    /** Taps the first item the test accepts, waiting for the list to hold it; answers what it opens. */
    private static Intent tapItem(AdapterView<?> list, Predicate<Object> wanted) throws InterruptedException {
        // The index found inside the poll is kept in a one-element array; it stays -1 only when
        // the wait failed, and then the assertion has already ended the test.
        int[] at = {-1};
        assertTrue("no such item", waitFor(() -> {
            // Items are checked in order on each poll, so the first one that passes wins when
            // several would.
            for (int i = 0; i < list.getCount(); i++) {
                if (wanted.test(list.getItemAtPosition(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        list.performItemClick(null, at[0], at[0]);
        return nextStarted();
    }

    /** Opens the grid and taps its tile; answers the screen the tile opens. */
    private static Intent tile(int id, Class<?> opens) throws InterruptedException {
        // A fresh grid is opened on each call, so a test can reach a tile's screen without holding
        // a grid.
        SmartElecGridActivity grid = open(SmartElecGridActivity.class, null);
        grid.findViewById(id).performClick();
        Intent next = nextStarted();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The names the list holds once it holds that many of the stand-in's rows. */
    private static <T> List<String> names(RecyclerView list, int count, Function<T, String> name) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Waiting for the exact count means an earlier page of a different size is not read; after
        // a search the list counts as updated only once it has the expected size.
        assertTrue("the list stays empty", waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count));
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // The cast to T is unchecked, so the caller's name function must fit the adapter's row
            // type.
            names.add(name.apply((T) row));
        }
        return names;
    }

    /** Taps the row as a person does, once it is laid out; answers the screen it opens. */
    private static Intent tapRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The holder is polled for instead of idling once, since binding the row may take more
        // than one pass of the main looper.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        // The row's root itemView is clicked, so these lists must react to a tap anywhere on the
        // row.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted();
    }

    private static void search(android.app.Activity screen, String text) {
        SearchEditText box = screen.findViewById(R.id.edtSearch);
        box.setText(text);
        // The search is fired through the IME search action after the text is set, as the
        // keyboard's search key would fire it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void transformerTileListsTheTransformersAndOpensOne() throws Exception {
        SmartElecGridActivity grid = open(SmartElecGridActivity.class, null);
        // The tile must show two transformers, the same count the list below holds.
        assertTrue("the tile counts no transformers", waitFor(() -> "2".equals(((TextView) grid.findViewById(R.id.tvTransformerTotal)).getText().toString())));
        ElecTransformerActivity transformers = open(ElecTransformerActivity.class, tile(R.id.llTransformer, ElecTransformerActivity.class));
        RecyclerView list = transformers.findViewById(R.id.recyclerView);
        assertEquals("[1#变压器, 2#变压器]", names(list, 2, ElecTransformerVO::getName).toString());
        Intent next = tapRow(list, 1);
        assertEquals(ElecMonitorTransformerActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row passes its ElecTransformerVO as the extra, and row 1's id is 2.
        assertEquals("2", ((ElecTransformerVO) next.getSerializableExtra("extra_data")).getId());
        search(transformers, "2#");
        assertEquals("[2#变压器]", names(list, 1, ElecTransformerVO::getName).toString());
    }

    /** Taps the screen's sort item; answers whether the list's reload asks for the devices in that order. */
    private static boolean sortSends(android.app.Activity screen, String order) throws InterruptedException {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The log is attached only for the sort tap and is detached in finally, even when waitFor
        // throws.
        server.setLog(new PrintStream(sent, true));
        try {
            shadowOf(screen).clickMenuItem(R.id.action_order);
            // The pattern accepts a GET of any path ending in ipsw_devices with sort=ORDER among
            // its parameters; (?s) lets .* run across the log's line breaks, and \b keeps ASC from
            // matching inside ASCENDING.
            return waitFor(() -> sent.toString().matches("(?s).*GET \\S*ipsw_devices\\?\\S*\\bsort=" + order + "\\b.*"));
        } finally {
            server.setLog(null);
        }
    }

    @Test
    public void transformerSortAsksForTheOtherOrder() throws Exception {
        ElecTransformerActivity transformers = open(ElecTransformerActivity.class, tile(R.id.llTransformer, ElecTransformerActivity.class));
        names(transformers.findViewById(R.id.recyclerView), 2, ElecTransformerVO::getName);
        // After the first load, one tap of the sort item must ask for ASC, the order other than
        // the one the list came up with.
        assertTrue(sortSends(transformers, "ASC"));
    }

    @Test
    public void circuitSortAsksForTheOtherOrder() throws Exception {
        ElecCircuitActivity circuits = open(ElecCircuitActivity.class, tile(R.id.llCircuit, ElecCircuitActivity.class));
        // Waiting for all five rows first keeps the sort tap from racing the list's first load.
        names(circuits.findViewById(R.id.recyclerView), 5, ElecTransformerVO::getName);
        assertTrue(sortSends(circuits, "ASC"));
    }

    @Test
    public void circuitTileOpensThePtScreenForAPtCabinet() throws Exception {
        ElecCircuitActivity circuits = open(ElecCircuitActivity.class, tile(R.id.llCircuit, ElecCircuitActivity.class));
        RecyclerView list = circuits.findViewById(R.id.recyclerView);
        // Row 3 is the PT cabinet, and tapping it must open the PT screen rather than another
        // circuit screen.
        assertEquals("1号楼PT柜", names(list, 5, ElecTransformerVO::getName).get(3));
        assertEquals(ElecMonitorCircuitsPtActivity.class.getName(), tapRow(list, 3).getComponent().getClassName());
    }

    @Test
    public void switchroomTileFindsARoomByName() throws Exception {
        ElecSwitchroomActivity rooms = open(ElecSwitchroomActivity.class, tile(R.id.llSwitchroom, ElecSwitchroomActivity.class));
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        assertEquals(4, names(list, 4, SwitchroomVO::getName).size());
        search(rooms, "2号楼配电房");
        assertEquals("[2号楼配电房]", names(list, 1, SwitchroomVO::getName).toString());
    }

    @Test
    public void patrolTileFindsACardByItsNumber() throws Exception {
        ElecPatrolActivity cards = open(ElecPatrolActivity.class, tile(R.id.llPatrol, ElecPatrolActivity.class));
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        assertEquals(2, names(list, 2, FirePatrolOverviewVO::getDeviceName).size());
        search(cards, "3");
        assertEquals("[独立式烟感 3F-01]", names(list, 1, FirePatrolOverviewVO::getDeviceName).toString());
        // a part of the name finds its card too
        search(cards, "温度传感器");
        // names is not reused here because it waits only on the size, which is already 1 after the
        // previous search; this condition checks the shown name as well.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1
                && "温度传感器 PD-02".equals(((FirePatrolOverviewVO) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getDeviceName())));
    }

    @Test
    public void energyManagementShowsTheDayTotalAndTheMeters() throws Exception {
        SmartElecGridActivity grid = open(SmartElecGridActivity.class, null);
        // The energy entry is found by its title string, so its place in the grid does not matter.
        ElecEnergyManageActivity energy = open(ElecEnergyManageActivity.class, tapItem(grid.findViewById(R.id.gridView),
                item -> ((IconTitleVo) item).getTitle().equals(grid.getString(R.string.title_menu_smart_elec_energy_manage))));
        assertTrue(waitFor(() -> "4862.5kWh".equals(((TextView) energy.findViewById(R.id.tvPowerValue)).getText().toString())));
        ((ViewPager) energy.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView[] meters = new ListView[1];
        assertTrue(waitFor(() -> {
            for (Fragment page : energy.getSupportFragmentManager().getFragments()) {
                // The statistics page is found by its type, since the pager may also hold other
                // pages.
                if (page instanceof ElecEnergyStatisticsFragment) {
                    meters[0] = page.getView().findViewById(R.id.listView);
                }
            }
            // The statistics page must list three meters.
            return meters[0] != null && meters[0].getCount() == 3;
        }));
        energy.findViewById(R.id.rlPowerValue).performClick();
        // Tapping the power value must start the full-screen graph, and opening it from that
        // intent must succeed.
        open(ElecMonitorCircuitsGraphFullScreenActivity.class, nextStarted());
    }

    @Test
    public void analysisOpensWithItsTitle() throws Exception {
        SmartElecGridActivity grid = open(SmartElecGridActivity.class, null);
        String title = grid.getString(R.string.title_menu_smart_elec_analysis);
        Intent next = tapItem(grid.findViewById(R.id.gridView), item -> ((IconTitleVo) item).getTitle().equals(title));
        assertEquals(title, open(EleStatisticsActivity.class, next).getTitle().toString());
    }

    @Test
    public void archivesOfATransformerShowItsBasicInfo() throws Exception {
        SmartElecGridActivity grid = open(SmartElecGridActivity.class, null);
        Intent next = tapItem(grid.findViewById(R.id.gridView), item -> ((IconTitleVo) item).getTitle()
                .equals(grid.getString(R.string.title_menu_smart_fire_yundang)));
        DevicesListActivity devices = open(DevicesListActivity.class, next);
        next = tapItem(devices.findViewById(R.id.listView), item -> item instanceof DeviceVO
                && "2#变压器".equals(((DeviceVO) item).getName()));
        DeviceArchivesGridActivity archives = open(DeviceArchivesGridActivity.class, next);
        next = tapItem(archives.findViewById(R.id.gridView), item -> item instanceof IconTitleVo
                && ((IconTitleVo) item).getTitle().equals(archives.getString(R.string.list_item_alarm_archives_basic_info)));
        assertEquals(ElecBasicInfoActivity.class.getName(), next.getComponent().getClassName());
        ElecBasicInfoActivity info = open(ElecBasicInfoActivity.class, next);
        // The model and the type name are those of 2#变压器, the device tapped in the list.
        assertTrue(waitFor(() -> "S13-630".equals(((TextView) info.findViewById(R.id.tvModel)).getText().toString())));
        assertEquals("油浸式变压器", ((TextView) info.findViewById(R.id.tvDeviceTypeName)).getText().toString());
    }

    @Test
    public void generalInfoShowsTheEnergyOfEachPeriodAndTodaysFullScreen() throws Exception {
        ElecGeneralInfoActivity general = open(ElecGeneralInfoActivity.class, null);
        // the meters' sums of the period: today, the last seven days, the last thirty (2841.6 + 402.1 + 0.0, ...)
        TextView energy = general.findViewById(R.id.tvTodayElec);
        assertTrue(waitFor(() -> "3243.7kWh".equals(energy.getText().toString())));
        // Each period button rewrites the same text view, so reaching the week total also shows
        // that the today value was replaced.
        general.findViewById(R.id.rbtnWeek).performClick();
        assertTrue(waitFor(() -> "22537.1kWh".equals(energy.getText().toString())));
        general.findViewById(R.id.rbtnMonth).performClick();
        assertTrue(waitFor(() -> "40342.3kWh".equals(energy.getText().toString())));
        general.findViewById(R.id.ivFullScreen_todayElec).performClick();
        Intent next = nextStarted();
        assertEquals(ElectricEnergyFullScreenActivity.class.getName(), next.getComponent().getClassName());
        ElectricEnergyFullScreenActivity today = open(ElectricEnergyFullScreenActivity.class, next);
        BarChart chart = today.findViewById(R.id.barChartEventInfo);
        // Today's bar chart must hold six entries.
        assertTrue(waitFor(() -> chart.getData() != null && chart.getData().getEntryCount() == 6));
    }

    /** Taps the middle of each slice of the event pie as a person does; the slice's marker is then the one shown. */
    @Test
    public void eachSliceOfTheEventPieSwitchesItsMarker() throws Exception {
        ElecGeneralInfoActivity general = open(ElecGeneralInfoActivity.class, null);
        PieChart pie = general.findViewById(R.id.pcEventInfo);
        assertTrue(waitFor(() -> pie.getData() != null));
        // The pie is measured, laid out and drawn at a fixed 400 by 400, so its centre is at (200,
        // 200) and the tap points computed below land on it.
        pie.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 400, 400);
        pie.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        List<PieEntry> slices = pie.getData().getDataSet().getValues();
        // The sum of all slice values turns each value into its share of 360 degrees.
        float sum = 0f;
        for (PieEntry slice : slices) {
            sum += slice.getValue();
        }
        View events = general.findViewById(R.id.view_include_event_info);
        int[] markers = {R.id.iv_include_elec_general_1, R.id.iv_include_elec_general_2, R.id.iv_include_elec_general_3};
        int tapped = 0;
        // the screen turns the pie to start at three o'clock, and its slices follow clockwise
        float start = 0f;
        for (int i = 0; i < slices.size(); i++) {
            // For values 3 and 1 the sweeps are 270 and 90 degrees, so the second slice's middle
            // lies at 270 + 45 = 315 degrees.
            float sweep = slices.get(i).getValue() / sum * 360f;
            // A slice of zero value has no area to tap and is skipped, yet its zero sweep still
            // adds to start.
            if (sweep > 0) {
                double middle = Math.toRadians(start + sweep / 2f);
                // A radius of 80 from the centre stays inside the slices; with y growing downward,
                // larger angles run clockwise from three o'clock.
                float x = 200f + (float) (80 * Math.cos(middle));
                float y = 200f + (float) (80 * Math.sin(middle));
                // A down and an up at the same moment and spot make a tap the chart treats as
                // selecting the slice under it.
                long now = SystemClock.uptimeMillis();
                pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                pie.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                for (int m = 0; m < markers.length; m++) {
                    // Only the marker of the same index as the tapped slice may be visible, and
                    // every other marker must be gone.
                    assertEquals("slice " + i + ", marker " + m, m == i ? View.VISIBLE : View.GONE,
                            events.findViewById(markers[m]).getVisibility());
                }
                tapped++;
            }
            start += sweep;
        }
        // At least two slices must have been tapped, so the markers really switched from one to
        // another.
        assertTrue("too few slices to tap", tapped > 1);
    }

    /** Taps the general information's row and answers the task names its two tabs list; the row counts one done task, as its list shows. */
    private static String tasks(int row, int done, Class<? extends android.app.Activity> opens, Class<? extends Fragment> tab) throws InterruptedException {
        ElecGeneralInfoActivity general = open(ElecGeneralInfoActivity.class, null);
        // Waiting for the done count of 1 makes sure the screen has loaded before its row is
        // tapped.
        assertTrue(waitFor(() -> "1".equals(((TextView) general.findViewById(done)).getText().toString())));
        general.findViewById(row).performClick();
        Intent next = nextStarted();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        // The opened activity is cast to FragmentActivity to reach its fragment manager.
        android.support.v4.app.FragmentActivity tasks = (android.support.v4.app.FragmentActivity) open(opens, next);
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            for (Fragment page : tasks.getSupportFragmentManager().getFragments()) {
                // Only pages of the given tab type are read; any other fragment gives null, and
                // the loop condition then skips it.
                ListView list = tab.isInstance(page) ? page.getView().findViewById(R.id.listView) : null;
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    if (list.getItemAtPosition(i) instanceof MaintainAndCheckVO) {
                        shown.add(((MaintainAndCheckVO) list.getItemAtPosition(i)).getTaskPlanName());
                    }
                }
            }
            // The result of waitFor is not asserted; the caller's equality check on the returned
            // names reports what was listed instead.
            return shown.size() == 2;
        });
        return shown.toString();
    }

    @Test
    public void generalInfoOpensTheDetectionTasksOfEachState() throws Exception {
        // The two tabs together list two tasks, named in the order of the fragments and then of
        // their rows.
        assertEquals("[电容柜年度检测, 变压器预防性试验]",
                tasks(R.id.ll_test, R.id.tvDetected, ElecGeneralCheckDetailActivity.class, ElecCheckDetailChildFragment.class));
    }

    @Test
    public void generalInfoOpensTheMaintenanceTasksOfEachState() throws Exception {
        assertEquals("[变压器季度保养, 开关柜月度保养]",
                tasks(R.id.ll_maintain_detail, R.id.tvMaintained, ElecGeneralMaintainDetailActivity.class, ElecMaintainDetailChildFragment.class));
    }
}
