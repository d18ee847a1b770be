/*
 * Tests the environmental protection grid end to end. fromGrid opens the grid, clicks the cell
 * whose title equals a string resource, and follow opens whatever activity the app started, so
 * every flow walks the same chain of started intents. Results are checked on screen, by polling
 * list counts and toasts, and on the server, by reading records back through HttpUtil with record
 * and fieldWhere. Several tests change server data, and the search test deletes the facility it
 * adds so that later tests still see two.
 */
package com.calratro.iot.user.activity.index.environmentalprotection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.EnvironmentalProtectionGridActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.production.ProductionDeviceActivity;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ReportHistoryVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The environmental protection grid and the screens it opens, against the server stand-in. */
public class EnvironmentalProtectionTest extends AppTest {

    @Test
    public void aTasksFeedbackChangesItsStateOnTheServer() throws Exception {
        // The task list must hold three rows. Position 1 opens the task whose name is then
        // checked.
        Activity list = fromGrid(R.string.title_menu_environmental_protection_renwu);
        ListView tasks = list.findViewById(R.id.listView);
        assertTrue(waitFor(() -> tasks.getCount() == 3));

        Activity info = itemOf(tasks, 1);
        assertEquals("废水排放整改", text(info, R.id.tvName));
        info.findViewById(R.id.llFeedback).performClick();
        // The feedback dialog is the latest dialog. Choosing llState4 and confirming must store
        // taskDivisionState 4 on task division 142.
        Dialog states = ShadowDialog.getLatestDialog();
        states.findViewById(R.id.llState4).performClick();
        states.findViewById(R.id.btnOk).performClick();
        // The toast is polled because the update's answer arrives after the click.
        assertTrue(waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("4", record("https://iot.example/api/task_divisions/142").getString("taskDivisionState"));
    }

    @Test
    public void productionAndPollutionControlListTheirOwnFacilitiesAndTheirParts() throws Exception {
        Activity production = fromGrid(R.string.tab_protection_wuranyuan_shengchang);
        ListView devices = production.findViewById(R.id.listView);
        assertTrue(waitFor(() -> devices.getCount() == 2));
        Activity control = fromGrid(R.string.tab_protection_wuranyuan_zhiwu);
        ListView controlDevices = control.findViewById(R.id.listView);
        assertTrue(waitFor(() -> controlDevices.getCount() == 2));

        // Opening the first production facility must show a parts list with one part.
        Activity parts = itemOf(devices, 0);
        ListView partList = parts.findViewById(R.id.listView);
        assertTrue(waitFor(() -> partList.getCount() == 1));
    }

    @Test
    public void aSearchedListKeepsTheFacilitiesThatARefreshBrings() throws Exception {
        ProductionDeviceActivity production = (ProductionDeviceActivity) fromGrid(R.string.tab_protection_wuranyuan_shengchang);
        ListView devices = production.findViewById(R.id.listView);
        assertTrue(waitFor(() -> devices.getCount() == 2));
        EditText search = production.findViewById(R.id.edtSearch);
        // A keyword that neither listed facility matches empties the list before anything is
        // added.
        search.setText("打磨");
        assertTrue(waitFor(() -> devices.getCount() == 0));
        String url = "https://iot-server.example/api/devices/pe";
        // Adds a third facility whose name contains the keyword and keeps its id for the deletion
        // below.
        String id = JSON.parseObject(HttpUtil.postWithAuth(app(), url, "{\"dataType\":\"1\",\"num\":\"SC-03\",\"name\":\"1号车间打磨线\"}").getData()).getString("id");
        try {
            // After the refresh, the filtered list must show only the new match, and clearing the
            // filter must show all three. This proves the refreshed data also feeds the unfiltered
            // list.
            production.onRefresh();
            assertTrue(waitFor(() -> devices.getCount() == 1));
            search.setText("");
            assertTrue(waitFor(() -> devices.getCount() == 3));
        } finally {
            // The delete runs in finally, so a failed assertion does not leave a third facility
            // behind for tests that expect two.
            HttpUtil.deleteWithAuth(app(), url + "/" + id);
        }
    }

    @Test
    public void anOutletOpensItsDetails() throws Exception {
        Activity outlets = fromGrid(R.string.title_menu_environmental_protection_paikouguangli);
        ListView list = outlets.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getCount() == 2));
        assertEquals("1号废气排口", text(itemOf(list, 0), R.id.tvName));
    }

    @Test
    public void aReportIsSentAndListedAndAnEmptyReasonIsRefused() throws Exception {
        Activity report = fromGrid(R.string.title_menu_environmental_protection_baobei);
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写异常原因！", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.edtReason)).setText("喷涂线换线");
        report.findViewById(R.id.btnSubmit).performClick();
        // A successful send finishes the report screen.
        assertTrue(waitFor(report::isFinishing));

        Activity again = fromGrid(R.string.title_menu_environmental_protection_baobei);
        // The history menu item opens the history list, which must come to contain the reason just
        // sent.
        shadowOf(again).clickMenuItem(R.id.action_histoty);
        Activity history = follow();
        ListView reports = history.findViewById(R.id.listView);
        assertTrue(waitFor(() -> reasonsOf(reports).contains("喷涂线换线")));
    }

    @Test
    public void anImmediateReportNamesTheEventChosenAndNeedsOne() throws Exception {
        Activity report = fromGrid(R.string.title_menu_environmental_protection_baobei);
        ((RadioButton) report.findViewById(R.id.rbImmediate)).performClick();
        ((EditText) report.findViewById(R.id.edtReason)).setText("提升泵故障");
        // An immediate report with a reason but no chosen event must be refused with a toast.
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择事件！", ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.tvEvent).performClick();
        Activity events = follow();
        ListView list = events.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getCount() == 2));
        // Choosing the first event sets the events screen's result. That result is delivered to
        // the report screen by hand through receiveResult, with an intent naming the events class.
        list.performItemClick(null, 0, 0);
        shadowOf(report).receiveResult(new Intent(report, events.getClass()), shadowOf(events).getResultCode(),
                shadowOf(events).getResultIntent());
        assertEquals("污水提升泵停机", text(report, R.id.tvEvent));
        report.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(report::isFinishing));
        // the report names the chosen event by its id
        String eventId = fieldWhere("https://server.example/api/event_manager/illegal", "content", "污水提升泵停机", "id");
        assertNotNull(eventId);
        // fieldWhere returns the last matching record, so after repeated runs the newest report's
        // eventId is the one compared with the event's id.
        assertEquals(eventId, fieldWhere("https://odaw.service.example/odaw/anomaly_report", "anomalyReason", "提升泵故障", "eventId"));
    }

    @Test
    public void aPollutionSourceShowsItsFacilities() throws Exception {
        Activity sources = fromGrid(R.string.title_menu_environmental_protection_wuranyuan);
        ListView list = sources.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getCount() == 2));
        // getView builds a fresh row for position 0, so its relation link can be clicked without
        // relying on the list's laid-out children.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvRelation).performClick();
        Activity relation = follow();
        ListView production = relation.findViewById(R.id.listView);
        assertTrue(waitFor(() -> production.getCount() == 2));
    }

    @Test
    public void aDevicesSwitchReachesTheServerAndItsRowOpensItsRealTimeData() throws Exception {
        Activity devices = fromGrid(R.string.title_menu_environmental_protection_shebeiguanli);
        ListView list = devices.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getCount() == 3));
        View row = list.getAdapter().getView(0, null, list);
        // Clicking rbFu on the first device's row must show the switch toast and store mainStatus
        // 2 on part 91.
        row.findViewById(R.id.rbFu).performClick();
        assertTrue(waitFor(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, record("https://iot.example/api/device_parts/91").getIntValue("mainStatus"));

        // The same row's state link must open the device's measure points, three of them.
        row.findViewById(R.id.llDeviceState).performClick();
        ListView points = follow().findViewById(R.id.listView);
        assertTrue(waitFor(() -> points.getCount() == 3));

        // a point's curves are its own: the running line's power, then the stopped treatment device's
        List<List<Float>> running = curves(points);
        // The second device's row opens its own points list of one point. That point's curves must
        // differ from the first device's.
        list.getAdapter().getView(1, null, list).findViewById(R.id.llDeviceState).performClick();
        ListView otherPoints = follow().findViewById(R.id.listView);
        assertTrue(waitFor(() -> otherPoints.getCount() == 1));
        assertNotEquals(running, curves(otherPoints));
    }

    /** Taps the first point of the list and answers the curves its full screen draws, once they are the stand-in's for that point. */
    private List<List<Float>> curves(ListView points) throws Exception {
        String id = ((MeasurePointVO) points.getItemAtPosition(0)).getId();
        List<List<Float>> recorded = new ArrayList<>();
        // Each curve is a JSON array of objects, and each object's value field is parsed as a
        // Float.
        for (Object curve : JSON.parseArray(HttpUtil.getWithAuth(app(), "https://server.example/api/graph/double_graph", "{\"id\":\"" + id + "\"}").getData())) {
            List<Float> values = new ArrayList<>();
            for (Object value : (JSONArray) curve) {
                values.add(Float.valueOf(((com.alibaba.fastjson.JSONObject) value).getString("value")));
            }
            // Inserting each curve at the front reverses the server's order: server curves [A, B]
            // become [B, A], the order the chart is expected to draw its lines in.
            recorded.add(0, values);
        }
        points.performItemClick(null, 0, 0);
        LineChartView chart = follow().findViewById(R.id.power_state_chart);
        List<List<Float>> drawn = new ArrayList<>();
        // drawn is cleared and rebuilt on each poll so stale lines do not pile up. The poll ends
        // only when the drawn Y values equal the recorded ones, line for line and in order.
        assertTrue("the point's curves never came", waitFor(() -> {
            drawn.clear();
            for (Line line : chart.getLineChartData().getLines()) {
                List<Float> values = new ArrayList<>();
                for (PointValue value : line.getValues()) {
                    values.add(value.getY());
                }
                drawn.add(values);
            }
            return drawn.equals(recorded);
        }));
        return drawn;
    }

    private static java.util.List<String> reasonsOf(ListView list) {
        java.util.List<String> reasons = new java.util.ArrayList<>();
        // Reads each row's anomaly reason from the adapter items, so the rows need not be laid
        // out.
        for (int i = 0; i < list.getCount(); i++) {
            reasons.add(((ReportHistoryVO) list.getItemAtPosition(i)).getAnomalyReason());
        }
        return reasons;
    }

    private Activity fromGrid(int title) throws Exception {
        Activity grid = open(EnvironmentalProtectionGridActivity.class, null);
        AdapterView<?> items = grid.findViewById(R.id.gridView);
        String wanted = grid.getString(title);
        // Clicks the first cell whose title equals the resource string and follows the screen it
        // opened. If no cell matches, the test fails with the wanted title.
        for (int i = 0; i < items.getCount(); i++) {
            if (wanted.equals(((IconTitleVo) items.getItemAtPosition(i)).getTitle())) {
                items.performItemClick(null, i, i);
                return follow();
            }
        }
        throw new AssertionError("the grid has no " + wanted);
    }

    private Activity itemOf(ListView list, int position) throws Exception {
        list.performItemClick(null, position, position);
        return follow();
    }

    /** Opens the activity that the app started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    private Activity follow() throws Exception {
        Intent next = nextStarted();
        assertNotNull("nothing was opened", next);
        // The class is loaded by name from the intent's component, so any screen can be opened
        // with the exact intent the app sent, extras included.
        return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private com.alibaba.fastjson.JSONObject record(String url) {
        // Reads one record, passing an empty string as the extra argument, and parses the answer
        // as a JSON object.
        return JSON.parseObject(HttpUtil.getWithAuth(app(), url, "").getData());
    }

    /** The field of the last record listed at url whose key holds value, or null. */
    private String fieldWhere(String url, String key, String value, String field) {
        String found = null;
        // found is overwritten on every match, so among several matches the last one listed wins.
        // With no match it stays null.
        for (Object listed : JSON.parseArray(HttpUtil.getWithAuth(app(), url, "").getData())) {
            if (value.equals(((com.alibaba.fastjson.JSONObject) listed).getString(key))) {
                found = ((com.alibaba.fastjson.JSONObject) listed).getString(field);
            }
        }
        return found;
    }
}
