/*
 * Drives the device maintain screens end to end under Robolectric. Each test opens an activity,
 * clicks rows, buttons and menu items, and polls with waitFor until asynchronous loads land. A
 * click hands its started intent on through nextStarted, which the test then opens as the next
 * screen. After a save or submit, the test reopens a screen or reads the server's record through
 * HttpUtil to prove the change held. Rows are found by the joined text of their TextViews, which
 * texts and collect build. Within a test, each step relies on the state the one before left on the
 * server.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.activity.devicefeedback.DeviceRepairRecordActivity;
import com.calratro.iot.user.activity.devicerepair.DeviceBindingActivity;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.UpkeepRecordActivity;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.FeedbackType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device maintain (home button 保养): its repair, upkeep and check tabs, the screens their items
 * and menus open, and what those screens send.
 */
public class DeviceMaintainTest extends AppTest {

    @Test
    public void anUpkeepCheckSavedFromItsScreenLeavesTheDevicesOpenItems() throws Exception {
        // The maintain screen opens with no intent; tab 1 is the upkeep list, and clicking the
        // device's row must start the upkeep check screen.
        DeviceMaintainActivity maintain = open(DeviceMaintainActivity.class, null);
        ListView todo = tabList(maintain, 1);
        Intent next = clickItem(todo, text -> text.contains("温度传感器 PD-02"));
        assertEquals(MaintainUpkeepCheckActivity.class.getName(), next.getComponent().getClassName());

        MaintainUpkeepCheckActivity check = open(MaintainUpkeepCheckActivity.class, next);
        ListView items = check.findViewById(R.id.listView);
        // The items load asynchronously, so the save is only tried once the adapter has rows; the
        // first save has nothing ticked and must be refused with a toast.
        assertTrue("the device's upkeep items never came", waitFor(() -> items.getAdapter().getCount() > 0));
        check.findViewById(R.id.btnSave).performClick();
        assertEquals("请勾选已完成的项目！", ShadowToast.getTextOfLatestToast());

        // Clicking the item's row ticks it, so the second save goes through and the screen
        // finishes once the server accepts it.
        clickItem(items, text -> text.contains("紧固接线端子"));
        check.findViewById(R.id.btnSave).performClick();
        assertTrue("the upkeep check was not saved", waitFor(check::isFinishing));
        // Reopening with the same intent reloads the device's items; the empty view showing proves
        // the saved item no longer counts as open.
        MaintainUpkeepCheckActivity again = open(MaintainUpkeepCheckActivity.class, check.getIntent());
        assertTrue("the saved item is still open",
                waitFor(() -> again.findViewById(R.id.viewDataNull).getVisibility() == View.VISIBLE));
        // the device's upkeep records show it with its time and person
        ListView records = open(UpkeepRecordActivity.class, new Intent().putExtra("extra_deviceid", "22")
                .putExtra("extra_archivestype", ArchivesType.INITAPP.getTypeInt())).findViewById(R.id.listView);
        // The row must hold today's date followed by a space, so a time follows the date. row() is
        // only reached after shows() has found the text, and it picks the first row holding it.
        assertTrue("the upkeep shows no time and person", waitFor(() -> shows(records, "紧固接线端子")
                && texts(records, row(records, "紧固接线端子")).contains(LocalDate.now() + " ")
                && texts(records, row(records, "紧固接线端子")).contains("张伟")));
    }

    /** The first row that shows the text. */
    private static int row(AdapterView<?> list, String text) {
        // Walks the rows from 0 until one's collected text contains the text; callers use it only
        // once the text is known to be shown.
        int row = 0;
        while (!texts(list, row).contains(text)) {
            row++;
        }
        return row;
    }

    @Test
    public void repairsTickedOnADeviceFromTheDeviceListLeaveItsOpenRepairs() throws Exception {
        DeviceMaintainActivity maintain = open(DeviceMaintainActivity.class, null);
        // The device list is reached from the maintain screen's menu; nextStarted gives back the
        // intent that click started, and open launches it.
        shadowOf(maintain).clickMenuItem(R.id.action_device_list);
        DevicesListActivity devices = open(DevicesListActivity.class, nextStarted());
        ListView list = devices.findViewById(R.id.listView);
        assertTrue("no devices", waitFor(() -> shows(list, "温度传感器 PD-02")));
        clickItem(list, text -> text.contains("温度传感器 PD-02"));
        // Clicking a device shows the list screen's actionDialog, and its repair button opens the
        // device's open repairs.
        devices.actionDialog.findViewById(R.id.btnRepair).performClick();
        MaintainRepairsActivity repairs = open(MaintainRepairsActivity.class, nextStarted());
        ListView open = repairs.findViewById(R.id.listView);
        assertTrue("the device's open repairs never came", waitFor(() -> shows(open, "配电房温度传感器显示屏破裂")));
        // Saving with nothing ticked must be refused with a toast.
        repairs.findViewById(R.id.btnSave).performClick();
        assertEquals("请勾选已修好的报修单！", ShadowToast.getTextOfLatestToast());

        clickItem(open, text -> text.contains("配电房温度传感器显示屏破裂"));
        // The id is read from the adapter's item for that row, so the server record of exactly
        // this order can be fetched after the save.
        String id = ((DeviceRepairVO) open.getItemAtPosition(row(open, "配电房温度传感器显示屏破裂"))).getId();
        repairs.findViewById(R.id.btnSave).performClick();
        assertTrue("the repair was not saved", waitFor(repairs::isFinishing));
        // a finished order: its end, its hours (started as it ended) and its person with the person's phone
        JSONObject record = JSON.parseObject(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/device_repair/" + id).getData());
        // The fields are joined into one string, so a mismatch shows all of them at once; the
        // trailing true only checks that updateTime was set.
        assertEquals("2 0 张伟 13800000000 true", record.getString("dataState") + " " + record.getString("disposeTime") + " "
                + record.getString("assignorName") + " " + record.getString("assignorPhone") + " " + (record.getDate("updateTime") != null));
        // Reopening with the saved screen's own intent reloads the device's repairs, and the empty
        // view must show.
        MaintainRepairsActivity again = open(MaintainRepairsActivity.class, repairs.getIntent());
        assertTrue("the repaired order is still open",
                waitFor(() -> again.findViewById(R.id.viewDataNull).getVisibility() == View.VISIBLE));
    }

    @Test
    public void anOrdersRepairHistoryOpensAFinishedRepairWithItsSteps() throws Exception {
        // Tab 0 is the repair list; clickItem clicks the order's row and returns the intent it
        // started, which opens the details.
        RepairOrderDetailsActivity order = open(RepairOrderDetailsActivity.class,
                clickItem(tabList(open(DeviceMaintainActivity.class, null), 0), text -> text.contains("配电房温度传感器无数据上报")));
        // the order's details keep its planned repair day, not its report day
        TextView planDay = order.findViewById(R.id.tvPlanRepairTime);
        // The planned day fills in after a load, so the text is polled rather than read once.
        assertTrue("the plan day is " + planDay.getText(), waitFor(() -> "2026-12-14".equals(planDay.getText().toString())));
        // The history menu id is used as it stands; it opens the device's repair history, listed
        // by time.
        shadowOf(order).clickMenuItem(R.id.action_repair_histoty);
        RepairHistoryActivity history = open(RepairHistoryActivity.class, nextStarted());
        ListView repairs = history.findViewById(R.id.listView);
        assertTrue("the device's repair history never came", waitFor(() -> shows(repairs, "2026-12-08 08:30")));

        // A past order from the history opens in the same details screen; operations being set
        // shows that its operations load has finished.
        RepairOrderDetailsActivity finished = open(RepairOrderDetailsActivity.class, clickItem(repairs, text -> text.contains("2026-12-08 08:30")));
        assertTrue(waitFor(() -> finished.operations != null));
        // the details come by their own load, apart from the operations
        TextView end = finished.findViewById(R.id.tvRepairEndTime);
        // This wait's result is not asserted; if the end time never comes, the assertEquals below
        // fails instead.
        waitFor(() -> end.length() > 0);
        // End time, hours with their unit, and the repairer's name are joined by spaces into one
        // string.
        assertEquals("2026-12-08 11:30:00 1.5 小时 王强", ((TextView) finished.findViewById(R.id.tvRepairEndTime)).getText() + " "
                + ((TextView) finished.findViewById(R.id.tvRepairHours)).getText() + " " + ((TextView) finished.findViewById(R.id.tvRepairName)).getText());
        shadowOf(finished).clickMenuItem(R.id.action_histoty);
        Activity steps = open(RepairHistoryDetailsActivity.class, nextStarted());
        RecyclerView rows = steps.findViewById(R.id.recyclerView);
        // The steps screen lists one row per operation; the message names the five expected steps.
        assertEquals("评价, 验收, 结束维修, 开始维修, 报修", 5, rows.getAdapter().getItemCount());
    }

    /**
     * The report content of the order this test walks from unclaimed to awaiting review;
     * repairsShowing also finds it by this text.
     */
    private static final String ORDER = "3层走廊烟感频繁误报";

    @Test
    public void anOrderTakenFromTheUnclaimedListGoesThroughItsRepairStateByState() throws Exception {
        DeviceMaintainActivity maintain = open(DeviceMaintainActivity.class, null);
        shadowOf(maintain).clickMenuItem(R.id.action_device_claim);
        // The unclaimed list is reached from the maintain screen's claim menu item.
        ListView unclaimed = open(DeviceRepairClaimActivity.class, nextStarted()).findViewById(R.id.listView);
        assertTrue("the unclaimed orders never came", waitFor(() -> shows(unclaimed, ORDER)));
        // Only a row that also shows 待派工 is clicked, so the order is taken from its unassigned
        // state.
        RepairOrderDetailsActivity order = open(RepairOrderDetailsActivity.class,
                clickItem(unclaimed, text -> text.contains(ORDER) && text.contains("待派工")));
        assertEquals(ORDER, ((TextView) order.findViewById(R.id.tvReportContent)).getText().toString());
        // Taking the order asks for confirmation in a dialog; its confirm button sends the take,
        // and the details close once that succeeds.
        order.findViewById(R.id.llReceivingOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue("the order was not taken", waitFor(order::isFinishing));

        // Before each row is clicked, a fresh maintain screen and report list must both show the
        // order in the expected state: 待维修 after the take, 维修中 after the start.
        RepairOrderDetailsActivity taken = open(RepairOrderDetailsActivity.class, clickItem(repairsShowing("待维修"), text -> text.contains(ORDER)));
        taken.findViewById(R.id.llStartOrder).performClick();
        assertTrue("the repair did not start", waitFor(taken::isFinishing));

        RepairOrderDetailsActivity repairing = open(RepairOrderDetailsActivity.class, clickItem(repairsShowing("维修中"), text -> text.contains(ORDER)));
        repairing.findViewById(R.id.llEndOrder).performClick();
        // The ending intent is kept for two uses: it carries the order as extra_data, and it is
        // paired with the result delivered below.
        Intent ending = nextStarted();
        AddRepirOrderActivity end = open(AddRepirOrderActivity.class, ending);
        // The fault type picker needs its types loaded first. Confirming its dialog sets
        // selectedFault, whose name the record must later hold.
        assertTrue("no fault types", waitFor(() -> end.faultTypes != null));
        end.findViewById(R.id.tvFaultName).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionConfirm).performClick();
        // A submit without a reason must be refused with a toast; only then is the reason typed
        // and the submit repeated.
        end.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写故障原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) end.findViewById(R.id.edtRepairReason)).setText("探头松动");
        end.findViewById(R.id.btnSubmit).performClick();
        assertTrue("the repair did not end", waitFor(end::isFinishing));
        // Robolectric does not deliver activity results by itself, so the ending screen's result
        // code and intent are handed to the details screen, which must finish on them.
        shadowOf(repairing).receiveResult(ending, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        assertTrue("the details stay open after the ending", repairing.isFinishing());
        // After the ending, the order must show as 待审核 in both lists; the returned list is not
        // needed here.
        repairsShowing("待审核");
        // The order id comes from the extra_data the details screen put into the ending intent.
        JSONObject record = JSON.parseObject(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/device_repair/"
                + ((DeviceRepairVO) ending.getSerializableExtra("extra_data")).getId()).getData());
        // ended right after its start: 0 hours
        assertEquals(end.selectedFault.getName() + " 探头松动 0", record.getString("faultTypeName") + " " + record.getString("repairReason")
                + " " + record.getString("disposeTime"));
    }

    /** The repair tab of a new device maintain screen, once it shows the order in that state, as 报修记录 shows its report. */
    private static ListView repairsShowing(String state) throws InterruptedException {
        // Each call opens a new maintain screen, so the repair tab (tab 0) reloads from the
        // server.
        ListView repairs = tabList(open(DeviceMaintainActivity.class, null), 0);
        assertTrue("the order is not " + state, waitFor(() -> showsIn(repairs, ORDER, state)));
        // The report screen needs a feedback type to open; its repair record menu opens the
        // reports list, where the order must show the same state.
        DeviceFeedbackUploadActivity report = open(DeviceFeedbackUploadActivity.class,
                new Intent().putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt()));
        shadowOf(report).clickMenuItem(R.id.action_repair_record);
        ListView reports = open(DeviceRepairRecordActivity.class, nextStarted()).findViewById(R.id.listView);
        assertTrue("the report is not " + state, waitFor(() -> showsIn(reports, ORDER, state)));
        return repairs;
    }

    /** Whether a row of the list shows both texts. */
    public static boolean showsIn(AdapterView<?> list, String text, String other) {
        // Each row must hold both texts itself, so an order is matched only with its own state and
        // not with another row's; a list with no adapter yet shows nothing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list, i).contains(text) && texts(list, i).contains(other)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCardBoundFromTheUnboundCardPromptHoldsTheChosenDevice() throws Exception {
        // The maintain screen opens with a feedback type, then gets the card as a new intent, as
        // the reader would deliver it.
        DeviceMaintainActivity maintain = open(DeviceMaintainActivity.class,
                new Intent().putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt()));
        maintain.onNewIntent(card((byte) 0x18, (byte) 0xA1, (byte) 0xB2, (byte) 0xC4));
        // Waits until the latest dialog is showing and has a confirm button, which marks the
        // prompt for an unbound card.
        assertTrue("no bind prompt", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        DeviceBindingActivity binding = open(DeviceBindingActivity.class, nextStarted());
        ListView devices = binding.findViewById(R.id.lvDevices);
        // More than one device must be listed, because row 1 is the one chosen.
        assertTrue("no devices to bind", waitFor(() -> devices.getAdapter().getCount() > 1));
        // The binding screen receives the same card again before the bind, so this card is the one
        // it binds.
        binding.onNewIntent(card((byte) 0x18, (byte) 0xA1, (byte) 0xB2, (byte) 0xC4));
        devices.setItemChecked(1, true);
        binding.findViewById(R.id.btnBind).performClick();
        // The device at row 1 is read as a String; startsWith lets the row's text carry more after
        // the record's deviceName.
        String chosen = (String) devices.getItemAtPosition(1);
        assertTrue(chosen, waitFor(() -> cardRecord("18A1B2C4") != null
                && chosen.startsWith(cardRecord("18A1B2C4").getString("deviceName"))));
    }

    /** The intent of a card with the id that the reader hands to the screen on top. */
    public static Intent card(byte... id) throws Exception {
        // Tag has no public constructor, so its createMockTag factory is called by reflection,
        // with one tech and an empty extras bundle, to build a Tag whose id is the given bytes.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, id, new int[] {1}, new Bundle[] {new Bundle()}, 0L);
        // ACTION_TECH_DISCOVERED with EXTRA_TAG is how Android hands a discovered tag to an
        // activity.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** The stand-in's patrol card record of the card code, null where none holds it. */
    static JSONObject cardRecord(String code) {
        JSONArray cards = JSON.parseArray(HttpUtil.getWithAuth(app(),
                "https://odaw.service.example/odaw/patrol_cards?cardCode=" + code).getData());
        // The query answers an array, and only its first entry is used.
        return cards.isEmpty() ? null : cards.getJSONObject(0);
    }

    /** Whether the action sends a request whose method and path start with the given text. */
    public static boolean sends(Runnable action, String request) throws InterruptedException {
        // The server log goes into a buffer only while the action runs; the finally always
        // detaches it, even when the wait throws.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        server.setLog(new PrintStream(log, true));
        action.run();
        try {
            // Matches the log's line prefix followed by the request text, so a request given as a
            // method and the start of a path matches any longer request.
            return waitFor(() -> log.toString().contains("stub server: " + request));
        } finally {
            server.setLog(null);
        }
    }

    /** The list of the pager's tab at the position, once it shows rows. */
    public static ListView tabList(FragmentActivity activity, int position) throws InterruptedException {
        // Selecting the page makes the pager create its fragment, which FragmentPagerAdapter tags
        // as android:switcher:<pager id>:<position>.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // A one-slot array lets the lambda hand the found list out, since lambdas can only capture
        // effectively final locals.
        ListView[] list = new ListView[1];
        assertTrue("tab " + position + " stays empty", waitFor(() -> {
            Fragment tab = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
            // The fragment or its view may not exist yet while the pager settles; null is kept and
            // the wait goes on.
            list[0] = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.listView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        }));
        return list[0];
    }

    /** Clicks the first row whose texts match and answers the activity it starts (null: none). */
    public static Intent clickItem(AdapterView<?> list, Predicate<String> texts) throws InterruptedException {
        // Each row is inflated afresh through getView, both to read its texts and to pass a view
        // to performItemClick, so rows off screen can match too; only the first match is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts.test(texts(list, i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                // The intent the click started is returned; the existing note covers a click that
                // starts nothing.
                return nextStarted();
            }
        }
        // A list with no matching row fails the test instead of returning.
        throw new AssertionError("no row shows the text");
    }

    public static boolean shows(AdapterView<?> list, String text) {
        // Any row whose collected text contains the text counts; a list with no adapter yet gives
        // false.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list, i).contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static String texts(AdapterView<?> list, int position) {
        // Joins the text of every TextView in a freshly built row, each followed by '|'. A row
        // showing 配电房 then 待派工 gives 配电房|待派工|, so contains can match one field or adjacent fields.
        StringBuilder all = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // TextView subclasses such as EditText and Button add their text too; other leaf views add
        // nothing, and groups are walked depth first in child order.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
