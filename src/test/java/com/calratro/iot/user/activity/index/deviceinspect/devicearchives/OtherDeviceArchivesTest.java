/*
 * Checks the archives of devices that the ledger lists below its first row, with expectations read
 * from the server instead of fixed. tapArchive opens the ledger, scans its rows for the device by
 * name, opens the grid that the tap starts and taps the tile matching the title. archive adds the
 * intent that this tap started. records fetches a collection filtered by device id. Each test
 * compares a screen's list with those records, reading the rows through DeviceArchivesTest.texts.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceLedgerActivity;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.IconTitleVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.calratro.iot.user.activity.index.deviceinspect.devicearchives.DeviceArchivesTest.texts;
import static org.junit.Assert.assertTrue;

/** The archives of a device other than the ledger's first (温度传感器 PD-02): its documents and its checks' values. */
public class OtherDeviceArchivesTest extends AppTest {

    private static final String DEVICE = "温度传感器 PD-02";

    /** The archive of that title as the grid opens it, the grid opened by the ledger for the device. */
    private static Intent archive(int title) throws Exception {
        // Always uses DEVICE; tapArchive takes the name as a parameter so a test can pick a
        // different device.
        tapArchive(DEVICE, title);
        return nextStarted();
    }

    /** Taps the archive of that title on the grid that the ledger opens for the device. */
    private static void tapArchive(String device, int title) throws Exception {
        ListView ledger = open(DeviceLedgerActivity.class, null).findViewById(R.id.listView);
        assertTrue(waitFor(() -> ledger.getAdapter() != null && ledger.getAdapter().getCount() > 1));
        // The scan starts at row 0 and stops at the first row whose DeviceVO carries the name.
        int row = 0;
        while (!device.equals(((DeviceVO) ledger.getItemAtPosition(row)).getName())) {
            row++;
        }
        ledger.performItemClick(null, row, 0);
        // The grid is opened from the intent that the ledger row's tap started.
        DeviceArchivesGridActivity grid = open(DeviceArchivesGridActivity.class, nextStarted());
        AdapterView<?> items = grid.findViewById(R.id.gridView);
        // Unlike DeviceArchivesTest.archive, a title with no tile taps nothing and raises no error
        // here.
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItemAtPosition(i);
            if (item instanceof IconTitleVo && grid.getString(title).equals(((IconTitleVo) item).getTitle())) {
                items.performItemClick(null, i, 0);
                break;
            }
        }
    }

    /** The stand-in's records of the device in the collection. */
    private static JSONArray records(String collection, String deviceId) {
        // The collection and device id are appended to the query as they are, and the response
        // data is parsed as a JSON array.
        return JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/" + collection + "?deviceId=" + deviceId).getData());
    }

    @Test
    public void theInstallPositionOfADeviceWithoutOneSaysSo() throws Exception {
        // This device's record has no install position, so the tap shows a toast instead of
        // starting a screen.
        tapArchive("空调机组 AHU-2", R.string.list_item_alarm_archives_install_position);
        assertTrue(waitFor(() -> "无位置信息！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void docsListTheDevicesOwnDocuments() throws Exception {
        Intent intent = archive(R.string.list_item_alarm_archives_device_doc);
        // The device id comes from the intent's extra, so the expected documents belong to
        // whichever device the grid passed on.
        JSONArray docs = records("device_docs", intent.getStringExtra("extra_deviceid"));
        ListView list = open(DeviceDocActivity.class, intent).findViewById(R.id.listView);
        // Both the row count and the first row's name must match the records before the wait
        // succeeds.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == docs.size()
                && texts(list.getAdapter().getView(0, null, list)).contains(docs.getJSONObject(0).getString("name"))));
    }

    @Test
    public void aCheckRecordOpensItsOwnValues() throws Exception {
        Intent intent = archive(R.string.list_item_alarm_archives_check_record);
        // Records are fetched for the device id that the grid passed in the intent.
        JSONArray checks = records("detection_records", intent.getStringExtra("extra_deviceid"));
        ListView list = open(CheckRecordActivity.class, intent).findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == checks.size()));
        // a done check shows when it was done
        for (int i = 0; i < checks.size(); i++) {
            // A dataState of "2" marks a done check, and rows are bound in record order, so row i
            // must then show a non-empty tvRepairTime.
            if ("2".equals(checks.getJSONObject(i).getString("dataState"))) {
                assertTrue(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvRepairTime)).length() > 0);
            }
        }
        // The last record is opened, and its lstStandardVal array is what the values screen must
        // list, in count and first name.
        int last = checks.size() - 1;
        list.getAdapter().getView(last, null, list).findViewById(R.id.tvCheckContent).performClick();
        JSONArray saved = checks.getJSONObject(last).getJSONArray("lstStandardVal");
        ListView values = open(CheckRecordValueActivity.class, nextStarted()).findViewById(R.id.listView);
        assertTrue(waitFor(() -> values.getAdapter().getCount() == saved.size()
                && texts(values.getAdapter().getView(0, null, values)).contains(saved.getJSONObject(0).getString("name"))));
    }
}
