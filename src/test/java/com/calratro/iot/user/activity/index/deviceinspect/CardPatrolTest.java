/*
 * Tests a patrol started from a card. The card code reaches NFCInspectActivity either from a
 * scanned code in the plan devices list or as an EventBus TextPair, and the screen then shows
 * dialogs for the device's options, details and tasks. The inspect screen a test opens is kept in
 * a field so that stopListening can unregister it from the default EventBus after each test, which
 * keeps it from receiving later tests' posts. Other tests save the patrol form and read the record
 * back from the server and from the point's records screen, and check that a returned photo
 * outlives a rotation but is deleted when the form is destroyed.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.CommTakePhotosActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.PatrolRecordActivity;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.enums.ArchivesType;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patrol started by a card the reader reads: the device's options, its task, its form and the record saved. */
public class CardPatrolTest extends AppTest {

    /**
     * The card code the tests scan, post and look records up by.
     */
    static final String CARD = "04A1B2C3";

    /** The inspect screen of the test; it stays registered for the reader's events until unregistered. */
    private NFCInspectActivity inspect;

    @After
    public void stopListening() {
        // inspect stays null in tests that never open the inspect screen, hence the null check.
        if (inspect != null && EventBus.getDefault().isRegistered(inspect)) {
            EventBus.getDefault().unregister(inspect);
        }
    }

    private static Dialog dialogWith(int viewId) throws InterruptedException {
        // A one-element array lets the lambda keep the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] shown = new Dialog[1];
        // The latest dialog counts only when it is showing and contains the view, so an earlier
        // dialog still on top is not taken for the one awaited.
        assertTrue(waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null
                && shown[0].isShowing() && shown[0].findViewById(viewId) != null));
        return shown[0];
    }

    @Test
    public void scannedCardCodeInThePlanListOpensTheCardsDevice() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        PlanDevicesActivity plans = open(PlanDevicesActivity.class, null);
        shadowOf(plans).clickMenuItem(R.id.action_code);
        Intent scan = nextStarted();
        assertEquals(BgaCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is a URL whose code parameter carries the card. The plans screen must
        // pass that code on as key_uid.
        shadowOf(plans).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://iot.example/card?code=" + CARD));
        Intent inspect = nextStarted();
        assertEquals(CARD, inspect.getStringExtra("key_uid"));
        this.inspect = open(NFCInspectActivity.class, inspect);
        // The options dialog is recognised by its device-archives button.
        assertTrue(dialogWith(R.id.btnDeviceArchives).isShowing());
    }

    @Test
    public void cardReadByTheReaderOpensItsDevicesPatrolForm() throws Exception {
        Dialog details = detailsOfTheReadCard();
        details.findViewById(R.id.btnPatrolInput).performClick();
        Intent form = nextStarted();
        assertEquals(BlePatrolInputActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("21", form.getStringExtra("extra_deviceid"));
        assertEquals(CARD, form.getStringExtra("extra_cardid"));
        // Task id 3 belongs to the second task chosen in detailsOfTheReadCard. It is also the
        // planRecordId that the record queries use.
        assertEquals("3", form.getStringExtra("extra_patrol_task_id"));
    }

    @Test
    public void normalPatrolOfTheReadCardIsRecorded() throws Exception {
        detailsOfTheReadCard().findViewById(R.id.btnNormal).performClick();
        // Polls the records for task 3 and this card with submitType 1 until one naming the point
        // appears.
        assertTrue(waitFor(() -> HttpUtil.getWithAuth(app(), "https://iot.example/api/patrol_records?submitType=1&planRecordId=3&cardCode="
                + CARD).getData().contains("1号楼3层走廊")));
    }

    /** The device details of a card the reader read, with the card's second task chosen. */
    private Dialog detailsOfTheReadCard() throws Exception {
        // Stored in the field so that stopListening unregisters it after the test.
        inspect = open(NFCInspectActivity.class, null);
        // The reader hands the card's uid to the screen on top, named by its simple name.
        EventBus.getDefault().post(new TextPair("NFCInspectActivity", CARD));
        // The first dialog is found by its inspect button. Tapping that button opens the details
        // dialog, which is found by its patrol input button.
        dialogWith(R.id.btnDeviceInspect).findViewById(R.id.btnDeviceInspect).performClick();
        Dialog details = dialogWith(R.id.btnPatrolInput);
        assertEquals("独立式烟感 3F-01", ((TextView) details.findViewById(R.id.tvDeviceName)).getText().toString());
        // Tapping patrol input before a task is chosen must only toast. idle runs the main looper
        // so the toast exists before it is read.
        details.findViewById(R.id.btnPatrolInput).performClick();
        idle();
        assertEquals("请选择巡检任务", ShadowToast.getTextOfLatestToast());
        // the card's tasks arrive from the stand-in after the details show
        assertTrue(waitFor(() -> details.findViewById(R.id.tvDeviceTask).performClick()
                && ShadowDialog.getLatestDialog() != details));
        // The task dialog must list two tasks. Position 1 picks the second, whose id the form
        // later receives as 3.
        ListView tasks = dialogWith(R.id.listView).findViewById(R.id.listView);
        assertEquals(2, tasks.getAdapter().getCount());
        tasks.performItemClick(null, 1, 0);
        return details;
    }

    @Test
    public void patrolFormSavesTheValuesAsARecord() throws Exception {
        Intent extras = new Intent().putExtra("extra_deviceid", "21").putExtra("extra_cardid", CARD)
                .putExtra("extra_patrol_task_id", "3").putExtra("extra_position", "1号楼3层走廊");
        // Opens the form directly with the extras the details dialog would give for task 3 and
        // this card.
        BlePatrolInputActivity form = open(BlePatrolInputActivity.class, extras);
        EditText[] value = new EditText[1];
        // The point's input field is polled for by its tag until the form has built it.
        assertTrue(waitFor(() -> (value[0] = form.findViewById(R.id.viewPoint).findViewWithTag("t_edt_1_0")) != null));
        value[0].setText("27.5");
        // The point's record count is taken before the save, so the later check can require
        // exactly one more row.
        int listed = pointRecords().getAdapter().getCount();
        // The photos screen is started but never answers, so the record is saved without photos.
        form.findViewById(R.id.btnTakePhoto).performClick();
        assertEquals(CommTakePhotosActivity.class.getName(), nextStarted().getComponent().getClassName());
        form.findViewById(R.id.btnSave).performClick();
        // The form finishes itself after a successful save, so the poll waits for isFinishing.
        assertTrue(waitFor(form::isFinishing));
        JSONArray records = JSON.parseArray(HttpUtil.getWithAuth(app(),
                "https://iot.example/api/patrol_records?submitType=2&planRecordId=3&cardCode=" + CARD).getData());
        // Exactly one submitType 2 record for task 3 and this card must exist, which requires that
        // none existed before the test.
        assertEquals(1, records.size());
        // the values screens read the record's values
        String values = HttpUtil.getWithAuth(app(), "https://iot.example/api/patrol_records/values/" + records.getJSONObject(0).getString("id")).getData();
        assertTrue(values, values.contains("\"result\":\"27.5\""));
        // the point's patrol records list it
        ListView point = pointRecords();
        // A fresh records screen must list exactly one more row than before the save.
        assertTrue(waitFor(() -> point.getAdapter().getCount() == listed + 1));
        // each row names the card's device and its unit
        for (int i = 0; i < point.getAdapter().getCount(); i++) {
            assertTrue(texts(point, i), texts(point, i).contains("独立式烟感 3F-01") && texts(point, i).contains("示例科技园"));
        }
    }

    @Test
    public void photosTakenForThePatrolFormOutliveARotation() throws Exception {
        // A real file in the picture directory, so the form's cleanup can be observed on it.
        File photo = new File(AppUtils.getPictureDir(app()), "patrol-photo.jpg");
        assertTrue(photo.createNewFile());
        // Built with a controller instead of open, so the test can drive the configuration change
        // and the destroy itself.
        ActivityController<BlePatrolInputActivity> form = Robolectric.buildActivity(BlePatrolInputActivity.class,
                new Intent(app(), BlePatrolInputActivity.class).putExtra("extra_deviceid", "21")).setup();
        form.get().findViewById(R.id.btnTakePhoto).performClick();
        // Returns the photo in the extra_datas list, the way the photos screen hands paths back.
        shadowOf(form.get()).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_datas", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Configuration landscape = new Configuration(app().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the rotation, the photo the form received must still exist on disk.
        form.configurationChange(landscape);
        assertTrue("the photo was deleted by the rotation", photo.exists());
        // Destroying the form without saving must delete the photo it was holding.
        form.pause().stop().destroy();
        assertFalse(photo.exists());
    }

    /** The patrol records of the card's point as 我的任务 opens them for its device, once they have come. */
    private static ListView pointRecords() throws InterruptedException {
        // Opened as the device archive for device 21, the same device the form saves against.
        ListView records = open(PatrolRecordActivity.class, new Intent().putExtra("extra_deviceid", "21")
                .putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt())).findViewById(R.id.listView);
        // At least one row is required, so the count taken before a save never comes from a list
        // that is still empty while loading.
        assertTrue(waitFor(() -> records.getAdapter().getCount() > 0));
        return records;
    }
}
