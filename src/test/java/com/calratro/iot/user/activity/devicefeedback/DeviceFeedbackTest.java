/*
 * Tests the repair report screen and the records it feeds, reusing sends, shows, showsIn and texts
 * from DeviceMaintainTest to check the outgoing request and the list rows. One test submits an
 * empty report, then a filled one, and follows the menus to the repair records and to the
 * device-claim list to find the new entry in both. The other test filters the records by state.
 * click and find locate a clickable TextView by its text anywhere under a root view.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.maintain.DeviceMaintainActivity;
import com.calratro.iot.user.activity.index.maintain.DeviceRepairClaimActivity;
import com.calratro.iot.user.vo.enums.FeedbackType;

import org.junit.Test;

import java.time.LocalDate;

import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.sends;
import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.shows;
import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.showsIn;
import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repair report of the home button 维修 and its repair records.
 */
public class DeviceFeedbackTest extends AppTest {

    /** The report as the home button opens it. */
    static DeviceFeedbackUploadActivity openReport() {
        Intent extras = new Intent();
        // This extra gives the report the device-maintenance feedback type, as an int.
        extras.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
        return open(DeviceFeedbackUploadActivity.class, extras);
    }

    @Test
    public void aRepairReportIsSentWithItsContent() throws Exception {
        DeviceFeedbackUploadActivity report = openReport();
        EditText content = report.findViewById(R.id.etSuggest);
        report.findViewById(R.id.btnConfirm).performClick();
        // A click with empty content must set the field's error and not send. String.valueOf turns
        // a null error into the text "null", so that case also fails the assertion.
        assertEquals("记录不能为空！", String.valueOf(content.getError()));

        content.setText("2号楼网关指示灯不亮");
        assertTrue(sends(() -> report.findViewById(R.id.btnConfirm).performClick(), "POST /odaw/repair_records/public_repairs"));

        // the report is then listed among the repair records
        DeviceFeedbackUploadActivity again = openReport();
        shadowOf(again).clickMenuItem(R.id.action_repair_record);
        // The menu click only records a started intent, and open builds the records screen from
        // that intent.
        ListView list = open(DeviceRepairRecordActivity.class, nextStarted()).findViewById(R.id.listView);
        assertTrue(waitFor(() -> shows(list, "2号楼网关指示灯不亮")));
        // with the time the stand-in gave it, waiting to be dispatched
        int row = 0;
        // Finds the row of the new report; the wait above has already shown that some row holds
        // its text.
        while (!texts(list, row).contains("2号楼网关指示灯不亮")) {
            row++;
        }
        // The row must hold today's date followed by a space, and the 待派工 state.
        assertTrue(texts(list, row), texts(list, row).contains(LocalDate.now() + " ") && texts(list, row).contains("待派工"));
        // and its order waits in 设备认领
        DeviceMaintainActivity maintain = open(DeviceMaintainActivity.class, null);
        shadowOf(maintain).clickMenuItem(R.id.action_device_claim);
        ListView unclaimed = open(DeviceRepairClaimActivity.class, nextStarted()).findViewById(R.id.listView);
        assertTrue("the report is no unclaimed order", waitFor(() -> showsIn(unclaimed, "2号楼网关指示灯不亮", "待派工")));
    }

    @Test
    public void theRepairRecordsAreFilteredByTheirState() throws Exception {
        DeviceFeedbackUploadActivity report = openReport();
        shadowOf(report).clickMenuItem(R.id.action_repair_record);
        DeviceRepairRecordActivity records = open(DeviceRepairRecordActivity.class, nextStarted());
        ListView list = records.findViewById(R.id.listView);
        // Both states must be listed before filtering, or the check that 待派工 disappears would
        // prove nothing.
        assertTrue("no repair records", waitFor(() -> shows(list, "待派工") && shows(list, "已完成")));

        records.findViewById(R.id.ll_recoced_type).performClick();
        click(records.getWindow().getDecorView(), "已完成");
        assertTrue(waitFor(() -> shows(list, "已完成") && !shows(list, "待派工")));
    }

    /** Clicks the view that shows the text. */
    static void click(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        // Only a TextView with exactly that text and a click listener matches, so plain labels
        // with the same text are passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, depth first, so when several views match,
            // the one later in tree order wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
