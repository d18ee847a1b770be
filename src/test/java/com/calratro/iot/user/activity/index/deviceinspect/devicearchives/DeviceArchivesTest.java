/*
 * Drives the device archives grid under the AppTest harness. The ledger screen is opened and its
 * first row tapped, and the grid that this starts is kept in a field, so later calls in the same
 * test (JUnit builds a new instance per test) reuse it. archive finds a grid tile by its title and
 * returns the intent that its tap starts. rows opens that intent's screen and waits for an exact
 * row count. texts and row flatten a view tree into its visible text, so each test can check one
 * archive against known rows or against the device record fetched over HTTP.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceLedgerActivity;
import com.calratro.iot.user.activity.message.position.InstallPositionActivity;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.IconTitleVo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The archives grid of a device, opened from the device ledger, and each archive it opens. */
public class DeviceArchivesTest extends AppTest {

    /** The grid as the ledger opens it for its first device (独立式烟感 3F-01, id 21). */
    private DeviceArchivesGridActivity grid;

    /**
     * Returns the intent started by tapping the tile whose title equals the string resource. The
     * grid is built on the first call only. Tiles that are not IconTitleVo are skipped, and when
     * no tile matches, an AssertionError names the title instead of returning null.
     */
    private Intent archive(int title) throws Exception {
        if (grid == null) {
            ListView ledger = open(DeviceLedgerActivity.class, null).findViewById(R.id.listView);
            // The null check comes first because getAdapter gives null until the ledger sets one;
            // more than one row must be loaded before row 0 is tapped.
            assertTrue(waitFor(() -> ledger.getAdapter() != null && ledger.getAdapter().getCount() > 1));
            // A null view is enough for performItemClick to reach the list's item listener with
            // position 0, and the intent that it starts is opened as the grid.
            ledger.performItemClick(null, 0, 0);
            grid = open(DeviceArchivesGridActivity.class, nextStarted());
        }
        AdapterView<?> items = grid.findViewById(R.id.gridView);
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItemAtPosition(i);
            // Titles are compared as resolved text, because each tile holds its title as a string,
            // not as a resource id.
            if (item instanceof IconTitleVo && grid.getString(title).equals(((IconTitleVo) item).getTitle())) {
                items.performItemClick(null, i, 0);
                // Only the intent is returned; the archive screen is not opened here, so each
                // caller chooses how and whether to open it.
                return nextStarted();
            }
        }
        throw new AssertionError("no archive " + grid.getString(title));
    }

    /** The list of the screen the intent opens, once it shows the given number of rows. */
    private static ListView rows(Intent intent, int rows) throws Exception {
        // The cast is unchecked because Class.forName yields Class<?>; an intent without a
        // component throws a NullPointerException on getComponent.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ListView list = open(type, intent).findViewById(R.id.listView);
        // The count must be exact, not a minimum, so a screen that lists one row too many also
        // fails the wait.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == rows));
        return list;
    }

    /**
     * Joins the text of every TextView under view, depth first in child order, each followed by
     * "|" so neighbouring texts stay apart. A TextView ends the descent, and any other non-group
     * view adds nothing. For example, a row holding TextViews "A" and "B" gives "A|B|".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is not a group loops zero
        // times and yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String row(ListView list, int position) {
        // Binds a fresh row view with no recycled view, so the text matches the adapter's data at
        // that position even when the row is off screen.
        return texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void gridShowsTheSafetyIndexAndOpensTheInstallPosition() throws Exception {
        Intent position = archive(R.string.list_item_alarm_archives_install_position);
        assertEquals(InstallPositionActivity.class.getName(), position.getComponent().getClassName());
        // The expected index is read from the device record rather than fixed, so the check
        // follows whatever value the server holds for device 21.
        String index = JSON.parseObject(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/devices/21").getData()).getString("safetyIndex");
        // The text must be the device name followed directly by the prefix and the index, and the
        // wait lets the grid load it after opening.
        assertTrue(waitFor(() -> texts(grid.getWindow().getDecorView()).contains("独立式烟感 3F-01当前的CV指数为：" + index)));
    }

    @Test
    public void basicInfoSavesTheReminderDays() throws Exception {
        BasicInfoActivity info = open(BasicInfoActivity.class, archive(R.string.list_item_alarm_archives_basic_info));
        assertTrue(texts(info.getWindow().getDecorView()).contains("独立式烟感 3F-01"));
        ((EditText) info.findViewById(R.id.edtRangeValue)).setText("30");
        // The record is fetched again below, so the days must reach the server; showing them on
        // screen alone would not pass.
        info.findViewById(R.id.btnSave).performClick();
        // the saved screen closes, and the device's record holds the days
        assertTrue(waitFor(info::isFinishing));
        assertEquals("30", JSON.parseObject(HttpUtil.getWithAuth(app(),
                "https://odaw.service.example/odaw/devices/21").getData()).getString("remindDays"));
    }

    @Test
    public void docsDownloadTheirFileFromTheServer() throws Exception {
        ListView docs = rows(archive(R.string.list_item_alarm_archives_device_doc), 2);
        assertTrue(row(docs, 0).contains("烟感使用说明书"));
        // Row 0 is clicked with a freshly bound row as the clicked view; the file lands in the
        // app's doc download directory under the document name plus ".pdf".
        docs.performItemClick(docs.getAdapter().getView(0, null, docs), 0, 0);
        File file = new File(AppUtils.getDocDownloadDir(app()), "烟感使用说明书.pdf");
        // A length of 25, the byte count of the text checked next, marks the download as complete;
        // File.length gives 0 while the file is absent.
        assertTrue(waitFor(() -> file.length() == 25));
        assertEquals("%PDF-1.4 stand-in manual\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void mainPartsListTheDevicesParts() throws Exception {
        // Positions are zero based: this checks the second of exactly two rows.
        assertTrue(row(rows(archive(R.string.list_item_alarm_archives_main_parts), 2), 1).contains("锂电池"));
    }

    @Test
    public void repairRecordsListTheDevicesRepairs() throws Exception {
        assertTrue(row(rows(archive(R.string.list_item_alarm_archives_repair_record), 2), 0).contains("烟感夜间误报"));
    }

    @Test
    public void upkeepRecordsListTheDevicesUpkeep() throws Exception {
        // Upkeep expects three rows, and the second must hold the battery and casing work.
        assertTrue(row(rows(archive(R.string.list_item_alarm_archives_upkeep_record), 3), 1).contains("更换电池，清洁外壳"));
    }

    @Test
    public void alarmRecordsListTheDevicesAlarms() throws Exception {
        assertTrue(row(rows(archive(R.string.list_item_alarm_archives_alarm_record), 2), 0).contains("1号楼3层烟感报警"));
    }

    @Test
    public void checkRecordsOpenTheirValues() throws Exception {
        ListView checks = rows(archive(R.string.list_item_alarm_archives_check_record), 2);
        // The click goes to the tvCheckContent child of a freshly bound row, and the values screen
        // that it starts must list exactly two rows.
        checks.getAdapter().getView(0, null, checks).findViewById(R.id.tvCheckContent).performClick();
        assertTrue(row(rows(nextStarted(), 2), 0).contains("烟雾响应时间"));
    }

    @Test
    public void patrolRecordsOpenTheirStandardValues() throws Exception {
        ListView patrols = rows(archive(R.string.list_item_alarm_archives_patrol_record), 2);
        // Patrol rows use btnContent instead, and the standard values screen must show the second
        // item among two.
        patrols.getAdapter().getView(0, null, patrols).findViewById(R.id.btnContent).performClick();
        assertTrue(row(rows(nextStarted(), 2), 1).contains("外壳温度"));
    }
}
