/*
 * Drives the power supply monitoring screen through its view pager tabs and follows each row into
 * its detail screen, asserting the readings, curves, dialogs and requests each detail shows or
 * sends. The helpers build on one another: tab selects a page and waits for its fragment's list to
 * lay out a first row, tap clicks a row and returns the started intent, and each test replays that
 * intent with open. Curves are checked against the server's own data, fetched with HttpUtil and
 * read along the same JSON path, so the assertions follow the server's records rather than fixed
 * numbers. Request checks attach a log to server, read it after the action and detach it again by
 * passing null.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.FragmentHostActivity;
import com.calratro.iot.user.activity.index.power.electric.ElecOpticalFiberDetailsActivity;
import com.calratro.iot.user.activity.index.power.electric.ElecOpticalFiberFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorBoxFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorCircuitsFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorSwitchroomFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorTransformerFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.OneOperationActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchConfigActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchTimingActivity;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-time monitoring screen of the power supply grid: its tabs list the transformers,
 * circuits, optical fibres and boxes of the stand-in, and a row opens the detail its kind needs.
 */
public class ElecMonitorTest extends AppTest {

    /** Shows the tab and answers its list once the stand-in's rows are in. */
    private static RecyclerView tab(ElecMonitorActivity monitor, int index, Class<? extends Fragment> type) throws InterruptedException {
        ((ViewPager) monitor.findViewById(R.id.viewpager)).setCurrentItem(index);
        // A one-element array lets the lambda store the list it finds, since a lambda may only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the tab's list stays empty", waitFor(() -> {
            // Every fragment the manager holds is scanned because the pager can keep neighbouring
            // pages alive; a fragment whose view is gone is skipped, and the last match with a
            // view wins.
            for (Fragment f : monitor.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // Requiring a view holder at position 0 means the adapter has data and the list has
            // been laid out, which tap needs before it can click a row.
            return list[0] != null && list[0].findViewHolderForAdapterPosition(0) != null;
        }));
        return list[0];
    }

    /** Taps the row as a person does and answers the screen it opens. */
    private static Intent tap(RecyclerView list, int position, Class<?> opens) throws InterruptedException {
        // Scrolling first and idling lets the list bind the row; for a row that is not laid out,
        // findViewHolderForAdapterPosition returns null and the click below would fail.
        list.scrollToPosition(position);
        idle();
        // The click lands on the row's viewItem child, the view a person's tap would reach inside
        // the item.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewItem).performClick();
        Intent next = nextStarted();
        // Checking the component name confirms that the row's kind chose the expected detail
        // screen before the caller opens it.
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int rows(android.app.Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Zero while no adapter is set, so waitFor conditions can poll this before the screen has
        // loaded anything.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The value of the first row of the list, once it has one. */
    private static String value(android.app.Activity screen, int id) {
        // The adapter is taken to be a BaseQuickAdapter of MeasurePointVO rows; an empty list
        // answers null, so a polled equals check simply fails instead of throwing.
        List<?> shown = ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(id)).getAdapter()).getData();
        return shown.isEmpty() ? null : ((MeasurePointVO) shown.get(0)).getValue();
    }

    /** The values of the chart's first series. */
    private static List<Float> drawn(LineChart chart) {
        List<Float> values = new ArrayList<>();
        // A chart without data or without any series yields an empty list, which never equals a
        // recorded curve, so waitFor keeps polling.
        if (chart.getData() != null && !chart.getData().getDataSets().isEmpty()) {
            for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
                values.add(entry.getY());
            }
        }
        return values;
    }

    /** The first series of the curve that the stand-in answers for the query. */
    private static List<Float> recorded(String url, String query) {
        // The values are read from list.list[0].valueList of the response; each is parsed from its
        // string form, so plain numbers and numeric strings both become Float.
        JSONObject curve = JSON.parseObject(HttpUtil.getWithAuth(app(), url, query).getData());
        List<Float> values = new ArrayList<>();
        for (Object value : curve.getJSONObject("list").getJSONArray("list").getJSONObject(0).getJSONArray("valueList")) {
            values.add(Float.valueOf(value.toString()));
        }
        return values;
    }

    /** Picks the date on the screen's date picker as a person turns its wheels, and confirms it. */
    private static void pick(android.app.Activity screen, int row, LocalDate date) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each pair holds a wheel's view id and the value to set it to; for a date in month 3, day
        // 9, the month wheel gets 3 and the day wheel gets 9.
        int[][] wheels = {{R.id.npYear, date.getYear()}, {R.id.npMonth, date.getMonthValue()}, {R.id.npDay, date.getDayOfMonth()}};
        for (int[] wheel : wheels) {
            NumberPicker picker = dialog.findViewById(wheel[0]);
            int old = picker.getValue();
            picker.setValue(wheel[1]);
            // NumberPicker.setValue does not notify the change listener, so the listener the
            // shadow recorded is called by hand with the old and new value, as turning the wheel
            // would.
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, wheel[1]);
        }
        // Confirm is pressed only after every wheel has been set, so the dialog hands the whole
        // date over at once.
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void circuitShowsItsReadingsAndSwitchesWithThePassword() throws Exception {
        ElecMonitorActivity monitor = open(ElecMonitorActivity.class, null);
        Intent next = tap(tab(monitor, 1, ElecMonitorCircuitsFragment.class), 0, ElecMonitorCircuitsActivity.class);
        ElecMonitorCircuitsActivity circuit = open(ElecMonitorCircuitsActivity.class, next);
        // Waiting on the row count, the switch point name and the circuit name together keeps the
        // later assertions from running before the screen has filled.
        assertTrue(waitFor(() -> rows(circuit, R.id.rvPower) == 3 && text(circuit, R.id.tvSwitchPointName).equals("进线断路器")
                && "1号楼总进线回路".equals(circuit.nameText.getText().toString())));
        assertEquals(3, rows(circuit, R.id.rvVoltage));
        assertEquals("356.2", value(circuit, R.id.rvPower));

        // The log is attached before the shut button is pressed so that the switch_control request
        // is captured.
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        server.setLog(new PrintStream(sent, true, "UTF-8"));
        circuit.findViewById(R.id.btnShut).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.etPassword);
        // A blank password is tried first; the dialog must answer with the prompt toast rather
        // than accept it.
        password.setText(" ");
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("demo123");
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> "您的操作已成功。请等待数据更新".equals(ShadowToast.getTextOfLatestToast())));
        String log = sent.toString("UTF-8");
        // The log is passed as the failure message so a failure shows what was actually sent; the
        // point id and value must be the ones this circuit's shut command carries.
        assertTrue(log, log.contains("/switch_control?") && log.contains("pointId=5181") && log.contains("pointValue=1"));
        // Detaching the log keeps later steps and tests from writing into this stream.
        server.setLog(null);

        // the next circuit shows its own readings
        ElecMonitorCircuitsActivity other = open(ElecMonitorCircuitsActivity.class,
                tap(tab(open(ElecMonitorActivity.class, null), 1, ElecMonitorCircuitsFragment.class), 1, ElecMonitorCircuitsActivity.class));
        // The second circuit is reached from a freshly opened monitor; its own name and power
        // value show the detail loads the tapped row's data rather than the first circuit's.
        assertTrue(waitFor(() -> "2号楼照明回路".equals(other.nameText.getText().toString()) && "48.7".equals(value(other, R.id.rvPower))));
    }

    @Test
    public void busbarPtAndCapacitorRowsOpenTheirOwnScreens() throws Exception {
        ElecMonitorActivity monitor = open(ElecMonitorActivity.class, null);
        // Rows 2, 3 and 4 of the circuit tab are of different kinds, so this one list serves all
        // three detail screens below.
        RecyclerView circuits = tab(monitor, 1, ElecMonitorCircuitsFragment.class);

        ElecMonitorCircuitsBusbarActivity busbar = open(ElecMonitorCircuitsBusbarActivity.class,
                tap(circuits, 2, ElecMonitorCircuitsBusbarActivity.class));
        assertTrue(waitFor(() -> rows(busbar, R.id.rvTemp) == 3));

        // its temperature curve is the one of the day picked, and a day without records draws the empty chart
        LineChart curve = busbar.findViewById(R.id.chartTemp);
        // The device id comes from the extra the row passed, so the curves fetched below belong to
        // the device the screen shows.
        String id = ((ElecTransformerVO) busbar.getIntent().getSerializableExtra("extra_data")).getId();
        List<Float> today = recorded("https://iot.example/api/circuit/graph", "{\"deviceId\":\"" + id + "\",\"date\":\"" + DateUtils.getToday() + "\"}");
        assertTrue("today's curve never came", waitFor(() -> drawn(curve).equals(today)));
        LocalDate yesterday = LocalDate.parse(DateUtils.getToday()).minusDays(1);
        List<Float> before = recorded("https://iot.example/api/circuit/graph", "{\"deviceId\":\"" + id + "\",\"date\":\"" + yesterday + "\"}");
        // Today's and yesterday's curves must differ, otherwise a switch of date could not be told
        // apart from no change.
        assertNotEquals(today, before);
        pick(busbar, R.id.llDate, yesterday);
        assertTrue("yesterday's curve never came", waitFor(() -> drawn(curve).equals(before)));
        pick(busbar, R.id.llDate, yesterday.minusYears(1));
        // allMatch is also true for an empty series, so either an all-zero series or an emptied
        // chart passes, as long as yesterday's values are gone.
        assertTrue(waitFor(() -> !drawn(curve).equals(before) && drawn(curve).stream().allMatch(v -> v == 0f)));

        ElecMonitorCircuitsPtActivity pt = open(ElecMonitorCircuitsPtActivity.class,
                tap(circuits, 3, ElecMonitorCircuitsPtActivity.class));
        assertTrue(waitFor(() -> rows(pt, R.id.rvVoltage) == 3));

        ElecMonitorCircuitsCapacitorBankActivity bank = open(ElecMonitorCircuitsCapacitorBankActivity.class,
                tap(circuits, 4, ElecMonitorCircuitsCapacitorBankActivity.class));
        assertTrue(waitFor(() -> "在线".equals(text(bank, R.id.tvState))));
    }

    @Test
    public void transformerShowsItsReadingsAndOpensItsCurves() throws Exception {
        ElecMonitorActivity monitor = open(ElecMonitorActivity.class, null);
        RecyclerView transformers = tab(monitor, 0, ElecMonitorTransformerFragment.class);
        // The transformer tab lists two rows; the second is opened at the end to check that each
        // row loads its own data.
        assertEquals(2, transformers.getAdapter().getItemCount());
        Intent next = tap(transformers, 0, ElecMonitorTransformerActivity.class);
        ElecMonitorTransformerActivity transformer = open(ElecMonitorTransformerActivity.class, next);
        assertTrue(waitFor(() -> rows(transformer, R.id.rvPower) == 4 && "1#变压器".equals(transformer.nameText.getText().toString())));
        assertEquals("612.4", value(transformer, R.id.rvPower));
        assertEquals(3, rows(transformer, R.id.rvIronCoreTemp));
        assertEquals(2, rows(transformer, R.id.rvQuantity));

        // its curves are its records of the day, each of its own type
        String id = ((ElecTransformerVO) next.getSerializableExtra("extra_data")).getId();
        // Each graph icon starts a full-screen activity, picked up with nextStarted right after
        // its click and opened from that intent.
        transformer.findViewById(R.id.ivPowerGraph).performClick();
        ElecMonitorPowerFullScreenActivity power = open(ElecMonitorPowerFullScreenActivity.class, nextStarted());
        transformer.findViewById(R.id.ivElectricityGraph).performClick();
        ElecMonitorTransformerFullScreenActivity electricity = open(ElecMonitorTransformerFullScreenActivity.class, nextStarted());
        // The four curves of types szgl, yygl, dl and dy go into a set; a size of four fails if
        // any two tabs were given the same data.
        assertEquals(4, new HashSet<>(Arrays.asList(drawsItsCurve(power, id, "szgl"), drawsItsCurve(power, id, "yygl"),
                drawsItsCurve(electricity, id, "dl"), drawsItsCurve(electricity, id, "dy"))).size());
        transformer.findViewById(R.id.ivIronCreTempGraph).performClick();
        ElecMonitorTempFullScreenActivity temp = open(ElecMonitorTempFullScreenActivity.class, nextStarted());
        // the first tab, shown again after its view was let go, still draws anew when the date is confirmed
        Fragment first = temp.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("extra_position") == 0).findFirst().get();
        // The first tab is found by its extra_position argument rather than by its place among the
        // manager's fragments, and its chart must have data before the pager is moved.
        assertTrue(waitFor(() -> ((LineChart) first.getView().findViewById(R.id.chart)).getData() != null));
        ViewPager tabs = temp.findViewById(R.id.viewpager);
        // setCurrentItem without smooth scrolling switches at once, and idle lets the pager settle
        // before the next switch.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1, false);
        idle();
        tabs.setCurrentItem(0, false);
        idle();
        // The chart is looked up again after the round trip, since the fragment's view may have
        // been rebuilt and an earlier reference would be stale.
        LineChart firstChart = first.getView().findViewById(R.id.chart);
        // The current data object is kept so a redraw is detected by identity, since the same date
        // can give equal values.
        Object shown = firstChart.getData();
        temp.findViewById(R.id.llDate).performClick();
        // Confirming without turning any wheel keeps the same date, so a new data object can only
        // come from the tab reacting to the confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue("the first tab missed the date", waitFor(() -> firstChart.getData() != shown));
        transformer.findViewById(R.id.ivQuantityGraph).performClick();
        ElecMonitorTransformerFullScreenActivity quantity = open(ElecMonitorTransformerFullScreenActivity.class, nextStarted());
        // The quantity icon opens the same full-screen activity as the electricity icon; only its
        // title tells the two apart.
        assertEquals(quantity.getString(R.string.tab_menu_smart_elec_monitor_quantity), quantity.getTitle().toString());

        ElecMonitorTransformerActivity other = open(ElecMonitorTransformerActivity.class, tap(transformers, 1, ElecMonitorTransformerActivity.class));
        assertTrue(waitFor(() -> "2#变压器".equals(other.nameText.getText().toString()) && "388.5".equals(value(other, R.id.rvPower))));
    }

    /** The first series of the stand-in's curve of the device, day and type, once the screen's tab of that type draws it. */
    private static List<Float> drawsItsCurve(FragmentActivity screen, String id, String type) throws InterruptedException {
        // The query names the device, the type and today, so the expected values are exactly the
        // curve the tab of that type should draw.
        List<Float> recorded = recorded("https://server.example/app/transformers/data_curve",
                "{\"deviceId\":\"" + id + "\",\"type\":\"" + type + "\",\"dateTime\":\"" + DateUtils.getToday() + "\"}");
        // Fragments without a view are skipped, and matching by the extra_type argument finds the
        // tab of that type wherever the pager placed it.
        assertTrue(type + " never drew its curve", waitFor(() -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && type.equals(f.getArguments().getString("extra_type")))
                .anyMatch(f -> drawn(f.getView().findViewById(R.id.chart)).equals(recorded))));
        // Returning the curve lets the caller compare the curves of different types with each
        // other.
        return recorded;
    }

    @Test
    public void switchroomRowOpensItsCabinetCurve() throws Exception {
        ElecMonitorActivity monitor = open(ElecMonitorActivity.class, null);
        RecyclerView rooms = tab(monitor, 2, ElecMonitorSwitchroomFragment.class);
        List<?> shown = ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData();
        int row = 0;
        // Rows without a point id are passed over; the loop needs at least one row with one, or
        // get runs past the end of the list.
        while (((SwitchroomVO) shown.get(row)).getPointId() == null) {
            row++;
        }
        SwitchroomVO room = (SwitchroomVO) shown.get(row);

        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        server.setLog(new PrintStream(sent, true, "UTF-8"));
        // The log is attached before the tap so that the cabinet's first curve request is
        // captured.
        FragmentHostActivity cabinet = open(FragmentHostActivity.class, tap(rooms, row, FragmentHostActivity.class));
        assertEquals("出线柜", cabinet.getTitle().toString());
        LineChart chart = cabinet.findViewById(R.id.chart);
        // The expected series are the titleName labels of the server's curve for the room's device
        // and today, in their order.
        List<String> series = JSON.parseObject(HttpUtil.getWithAuth(app(), "https://server.example/app/transformers/data_curve",
                "{\"deviceId\":\"" + room.getDeviceId() + "\",\"dateTime\":\"" + DateUtils.getToday() + "\"}").getData())
                .getJSONObject("list").getJSONArray("titleName").toJavaList(String.class);
        List<String> drawn = new ArrayList<>();
        assertTrue("the cabinet's curve never came", waitFor(() -> {
            // The list is cleared on each poll so it holds only the labels of the chart as it is
            // now.
            drawn.clear();
            if (chart.getData() != null) {
                for (IDataSet<?> set : chart.getData().getDataSets()) {
                    drawn.add(set.getLabel());
                }
            }
            return drawn.equals(series);
        }));
        String log = sent.toString("UTF-8");
        // The request must carry both the device id and the point id of the room that was tapped.
        assertTrue(log, log.contains("/transformers/data_curve?") && log.contains("deviceId=" + room.getDeviceId())
                && log.contains("pointId=" + room.getPointId()));
        server.setLog(null);
    }

    @Test
    public void opticalFibreShowsTheSectionsOfTheTappedDevice() throws Exception {
        ElecMonitorActivity monitor = open(ElecMonitorActivity.class, null);
        // The fibre list sits at pager index 3; its two rows are the two devices the server lists.
        RecyclerView fibres = tab(monitor, 3, ElecOpticalFiberFragment.class);
        assertEquals(2, fibres.getAdapter().getItemCount());
        ElecOpticalFiberDetailsActivity fibre = open(ElecOpticalFiberDetailsActivity.class,
                tap(fibres, 1, ElecOpticalFiberDetailsActivity.class));
        // Two section rows are expected for the second fibre device.
        assertTrue(waitFor(() -> rows(fibre, R.id.recyclerView) == 2));
    }

    @Test
    public void boxRowOpensTheSwitchBoxAndItsEntries() throws Exception {
        ElecMonitorActivity monitor = open(ElecMonitorActivity.class, null);
        RecyclerView boxes = tab(monitor, 5, ElecMonitorBoxFragment.class);
        Intent next = tap(boxes, 1, SwichBoxActivity.class);
        // The row passes its id as a string extra, which for the second box is 82.
        assertEquals("82", next.getStringExtra("id"));
        SwichBoxActivity box = open(SwichBoxActivity.class, next);

        box.findViewById(R.id.llOne).performClick();
        OneOperationActivity one = open(OneOperationActivity.class, nextStarted());
        assertTrue(waitFor(() -> rows(one, R.id.recyclerView) > 0 && text(one, R.id.tvSystemForm).equals("智能空开网关 GW-1")));
        // the screen's own 合闸 for all its switches, beside the list (whose rows hold one each)
        ViewGroup bar = (ViewGroup) one.findViewById(R.id.tvSystemForm).getParent();
        // The button is searched for only among the children of the bar holding tvSystemForm,
        // because a lookup from the screen could find an img_he inside a list row.
        View allOn = IntStream.range(0, bar.getChildCount()).mapToObj(bar::getChildAt).filter(v -> v.getId() == R.id.img_he).findFirst().get();
        allOn.performClick();
        Dialog wrong = ShadowDialog.getLatestDialog();
        ((EditText) wrong.findViewById(R.id.etPassword)).setText("123456");
        // A wrong password must bring the error toast; the right password is then typed into the
        // new dialog a second tap opens.
        wrong.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> "操作密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        allOn.performClick();
        Dialog right = ShadowDialog.getLatestDialog();
        ((EditText) right.findViewById(R.id.etPassword)).setText("demo123");
        right.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        // The timing and config entries only need to start their screens, which is checked by
        // class name.
        box.findViewById(R.id.llDing).performClick();
        assertEquals(AirSwitchTimingActivity.class.getName(), nextStarted().getComponent().getClassName());
        box.findViewById(R.id.llXiu).performClick();
        assertEquals(AirSwitchConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
