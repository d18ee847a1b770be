/*
 * Drives the device inspection's patrol plan screens through AppTest's open, nextStarted and
 * waitFor helpers, opening each screen with the intent the previous one started so that extras
 * such as extra_deviceid reach it. firstPlan is the shared entry point: it opens the plan list,
 * taps the first plan and returns its details screen. The test server is then read back with
 * HttpUtil.getWithAuth to check what the screens sent or should show. The tall qualifier matters
 * because a RecyclerView only creates children for rows that fit on screen, so getChildCount
 * equals the number of tasks only when every row fits.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.activity.index.deviceinspect.fragment.RiskCheckFragment;
import com.calratro.iot.user.util.http.HttpUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.card;
import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.sends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patrol plans of the home screen's device inspection: their details, helpers, devices and the
 * task preview (on a tall screen, where the preview's list shows a task and its points under the month calendar).
 */
@Config(qualifiers = "w360dp-h1600dp")
public class PatrolPlanTest extends AppTest {

    /**
     * Polls until the newest dialog is showing and holds viewId, because an older dialog can still
     * be the latest one for a while; the array carries the dialog out of the lambda.
     */
    private static Dialog dialogWith(int viewId) throws InterruptedException {
        Dialog[] shown = new Dialog[1];
        assertTrue(waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null
                && shown[0].isShowing() && shown[0].findViewById(viewId) != null));
        return shown[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the last started intent targets type, then opens that class with that same
     * intent so its extras are delivered.
     */
    private static <T extends Activity> T openStarted(Class<T> type) throws InterruptedException {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The plan details as the plan list opens them for its first unfinished plan. */
    private static PlanDevicesDetailsActivity firstPlan() throws Exception {
        ListView plans = open(PlanDevicesActivity.class, null).findViewById(R.id.listView);
        // The adapter is set and filled after the plans load, so both null and empty are waited
        // out before the tap.
        assertTrue(waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 0));
        // Taps position 0 with no row view and id 0; the list's click listener decides which
        // intent to start.
        plans.performItemClick(null, 0, 0);
        return openStarted(PlanDevicesDetailsActivity.class);
    }

    @Test
    public void planDetailsShowThePlanAndItsHelpers() throws Exception {
        PlanDevicesDetailsActivity details = firstPlan();
        assertEquals("1号楼消防设施日巡", text(details, R.id.tvPlanName));
        assertEquals("进行中", text(details, R.id.tvTaskState));
        // The helpers load after the plan itself, so their names are polled for rather than
        // checked at once.
        assertTrue(waitFor(() -> text(details, R.id.tvCollaborators).contains("李娜")));
    }

    @Test
    public void addingHelpersSendsTheChosenUsers() throws Exception {
        PlanDevicesDetailsActivity details = firstPlan();
        // the plan's present helpers are handed on to the helper screen once they have arrived
        assertTrue(waitFor(() -> text(details, R.id.tvCollaborators).contains("李娜")));
        details.findViewById(R.id.tvAddCollaborators).performClick();
        AddCollaboratorsActivity helpers = openStarted(AddCollaboratorsActivity.class);
        ListView users = helpers.findViewById(R.id.listView);
       
        // More than two users must be listed before position 1 is picked, so the pick lands on a
        // loaded row.
        assertTrue(waitFor(() -> users.getAdapter().getCount() > 2));
        users.performItemClick(null, 1, 0);
        helpers.findViewById(R.id.btnConfirm).performClick();
        assertTrue(waitFor(helpers::isFinishing));
        String assigned = HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/patrol_plan_records/assign").getData();
        // The server's assign record must carry the userIds string "2,1" in exactly that order;
        // the body doubles as the failure message.
        assertTrue(assigned, assigned.contains("\"userIds\":\"2,1\""));
    }

    @Test
    public void myTasksListThePlansDevicesTheOverdueOnesAndTakeANotPatrolledReport() throws Exception {
        firstPlan().findViewById(R.id.tvMyTask).performClick();
        PatrolDevicesActivity tasks = openStarted(PatrolDevicesActivity.class);
        ListView devices = tasks.findViewById(R.id.listView);
        // Waits for exactly the plan's two devices; the first tap below must carry device id 21.
        assertTrue(waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 2));
        devices.performItemClick(null, 0, 0);
        Intent records = nextStarted();
        assertEquals("21", records.getStringExtra("extra_deviceid"));
        // A device still to patrol can be reported as not patrolled.
        devices.getAdapter().getView(1, null, devices).findViewById(R.id.tvCooperation1).performClick();
        dialogWith(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        // Polls the server until device 22's not-patrolled record names plan record 1.
        assertTrue(waitFor(() -> HttpUtil.getWithAuth(app(), "https://patrol.example/odaw/patrol_records/unable_patrol?deviceId=22")
                .getData().contains("\"planRecordId\":\"1\"")));
        ((ViewGroup) tasks.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // The second tab shows a RiskCheckFragment; this keeps the list from the fragment that is
        // visible and has a view, and accepts it only if it is not the first tab's list and holds
        // two rows.
        ListView[] overdue = new ListView[1];
        assertTrue("the overdue tab stays empty", waitFor(() -> {
            for (Fragment tab : tasks.getSupportFragmentManager().getFragments()) {
                if (tab instanceof RiskCheckFragment && !tab.isHidden() && tab.getView() != null) {
                    overdue[0] = tab.getView().findViewById(R.id.listView);
                }
            }
            return overdue[0] != null && overdue[0] != devices && overdue[0].getAdapter() != null
                    && overdue[0].getAdapter().getCount() == 2;
        }));
    }

    @Test
    public void aCardReadOnMyTasksReportsARepairOfItsDevice() throws Exception {
        firstPlan().findViewById(R.id.tvMyTask).performClick();
        PatrolDevicesActivity tasks = openStarted(PatrolDevicesActivity.class);
        // The dialog of the card's device shows, then asks for the card's current task, which hands the dialog its device.
        Intent read = card((byte) 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3);
        // The card intent carries four id bytes, and the sends helper checks that delivering it
        // makes the screen post the current task request.
        assertTrue(sends(() -> tasks.onNewIntent(read), "POST /api/patrol_plan_records/current_task"));
        Dialog device = dialogWith(R.id.btnRepair);
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until no AsyncTask is running and the main looper is idle, so the current-task
        // reply has given the dialog its device before repair is tapped; tapping earlier could
        // start the repair screen without extra_deviceid.
        assertTrue(waitFor(() -> background.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()));
        device.findViewById(R.id.btnRepair).performClick();
        Intent repair = nextStarted();
        assertEquals(DeviceFeedbackUploadActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("21", repair.getStringExtra("extra_deviceid"));
    }

    /** The stand-in's patrol tasks that begin today or later. */
    private static List<JSONObject> tasksFromToday() {
        // Start of today in the system zone, in epoch millis; a task beginning at 00:00 today
        // counts, one from yesterday does not.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/patrol_plan_records").getData())
                .stream().map(JSONObject.class::cast).filter(task -> task.getLongValue("beginTime") >= today).collect(Collectors.toList());
    }

    /** The preview as the plan list's menu opens it: the tasks from today on. */
    private RiskCheckStateActivity previewFromToday() throws Exception {
        // Opened with the key_title extra, as the plan list's menu passes it.
        RiskCheckStateActivity preview = open(RiskCheckStateActivity.class, new Intent().putExtra("key_title", "任务预览"));
        RecyclerView rows = preview.findViewById(R.id.recyclerView);
        int tasks = tasksFromToday().size();
        // Each task must have a laid-out row, which the tall screen allows.
        assertTrue(waitFor(() -> rows.getChildCount() == tasks));
        return preview;
    }

    @Test
    public void previewOpensTheTasksRoute() throws Exception {
        RecyclerView rows = previewFromToday().findViewById(R.id.recyclerView);
        TextView unchecked = rows.getChildAt(0).findViewById(R.id.tv_pointCount);
        assertTrue("the preview hides its counts", unchecked.isShown());
        JSONObject first = tasksFromToday().get(0);
        // The unchecked count is pointCount minus patrolledCount: a task with 5 points and 2
        // patrolled shows "未检查：3".
        assertEquals("未检查：" + (first.getIntValue("pointCount") - first.getIntValue("patrolledCount")), unchecked.getText().toString());
        // The index of the last row, so the route check also covers a row other than the first.
        int shown = rows.getChildCount() - 1;
        rows.getChildAt(shown).findViewById(R.id.ivMap).performClick();
        RecyclerView points = openStarted(RiskCheckWayActivity.class).findViewById(R.id.recyclerView);
        // The route screen must list as many points as that task has deviceResults.
        int route = tasksFromToday().get(shown).getJSONArray("deviceResults").size();
        assertTrue(waitFor(() -> points.getChildCount() == route));
    }

    @Test
    public void previewDeviceOpensItsRecordsAndTheirValues() throws Exception {
        RecyclerView rows = previewFromToday().findViewById(R.id.recyclerView);
        rows.getChildAt(0).performClick();
        // Tapping the first row expands it and inserts one child, so the count rises to the task
        // count plus 1.
        assertTrue(waitFor(() -> rows.getChildCount() == tasksFromToday().size() + 1));
        // The grid of devices is in child 1, the row inserted right after the tapped one.
        AdapterView<?> grid = rows.getChildAt(1).findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        RiskCheckRecordActivity device = openStarted(RiskCheckRecordActivity.class);
        ListView records = device.findViewById(R.id.listView);
        String deviceId = tasksFromToday().get(0).getJSONArray("deviceResults").getJSONObject(0).getString("deviceId");
        JSONArray patrols = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/patrol_records?deviceId=" + deviceId).getData());
        // The device's header row comes first, then its records.
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 1 + patrols.size()));
        records.getAdapter().getView(1, null, records).findViewById(R.id.tvCheckContent).performClick();
        ListView values = openStarted(RiskCheckStandardValueActivity.class).findViewById(R.id.listView);
        // The value screen must list as many values as the device's first record saved in
        // lstStandardVal.
        int saved = patrols.getJSONObject(0).getJSONArray("lstStandardVal").size();
        assertTrue(waitFor(() -> values.getAdapter().getCount() == saved));
    }
}
