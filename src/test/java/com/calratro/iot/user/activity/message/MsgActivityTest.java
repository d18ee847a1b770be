/*
 * Exercises the message centre and the screens it opens: the handled page filtered by the chosen
 * head, repeated openings from the main screen card, notice files, per-type row layouts, the
 * measure point graph, the custom date picker and receiver registration across recreation. Most
 * tests start from messageCentre with a head number and read the pager's pages by index through
 * helpers from MessageScreens, page 1 being the handled page. Because choosing a head reloads
 * counts and rows asynchronously, checks wait on a condition and name the opening or head that
 * stalled.
 */
package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.MessageType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgActivityTest extends MessageScreens {

    @Test
    public void handledTabListsTheRecordsOfTheSelectedType() throws Exception {
        MsgActivity msg = messageCentre(3);
        Fragment handled = msg.getSupportFragmentManager().getFragments().get(1);
        View rows = handled.getView();
        // The handled page must show the violation row and no row with 已确认为误报, a text the heads
        // table below gives to heads 0 and 1.
        assertTrue("the handled list never showed the violations alone", waitFor(() ->
                shown(rows).contains("消防通道堆放杂物，已清理") && !shown(rows).contains("已确认为误报")));
    }

    /** Whether both pages of the centre list rows, and only rows of the flag. */
    private static boolean bothPagesList(MsgActivity msg, String flag) {
        List<NotifiesVO> rows = listed(msg, 0);
        rows.addAll(listed(msg, 1));
        // Both pages must hold rows, because allMatch over an empty list is true and would pass
        // before anything loads.
        return listed(msg, 0).size() > 0 && listed(msg, 1).size() > 0 && rows.stream().allMatch(row -> flag.equals(row.getMsgTypeFlag()));
    }

    @Test
    public void eachOpeningFromTheMainScreenListsTheRowsOfItsTab() throws Exception {
        View card = open(MainActivity.class, null).findViewById(R.id.viewFirstAd);
        // The card is clicked only once it is enabled.
        assertTrue("the home card never offered the messages", waitFor(card::isEnabled));
        // Ten openings, each building a fresh centre from the intent the card started and
        // destroying it at the end, so anything one opening leaves behind would show up as wrong
        // rows in the next.
        for (int opening = 1; opening <= 10; opening++) {
            card.performClick();
            // setup takes the activity through create, start and resume before the pages are read.
            ActivityController<MsgActivity> centre = Robolectric.buildActivity(MsgActivity.class, nextStarted()).setup();
            MsgActivity msg = centre.get();
            // the earlier opening's violations load first, then the counts choose the fire alarms
            assertTrue("opening " + opening + " never listed its fire alarms", waitFor(() -> bothPagesList(msg, "0")));
            tapTab(msg, 3);
            assertTrue("opening " + opening + " never listed its violations", waitFor(() -> bothPagesList(msg, "8")));
            centre.pause().stop().destroy();
        }
    }

    @Test
    public void lookedAtNoticeOpensItsDetailAndMovesToTheReadPage() throws Exception {
        MsgActivity msg = messageCentre(8);
        assertTrue(waitFor(() -> shown(msg).contains("12月20日凌晨平台升级维护")));
        // The first row's id on page 0 is kept so that, after viewing, the row can be looked up by
        // id on each page.
        String id = listed(msg, 0).get(0).getId();
        Activity notice = tapFirst(msg, "12月20日凌晨平台升级维护", R.id.tvLook);
        assertEquals(NoticeDetailActivity.class, notice.getClass());
        shows(notice, "12月20日凌晨平台升级维护");
        // 查看 downloads the notice's file from the server and opens it
        notice.findViewById(R.id.tvLook).performClick();
        Intent viewer = nextStarted();
        assertNotNull("the file was never opened", viewer);
        // A bitwise test for the read grant flag, which other flags on the intent don't affect.
        assertTrue("the viewer may not read the file", (viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The result is ignored on purpose: the two asserts below then report which page state
        // failed.
        waitFor(() -> stateOf(msg, 1, id) != null && stateOf(msg, 0, id) == null);
        assertNotNull(stateOf(msg, 1, id));
        assertNull(stateOf(msg, 0, id));
    }

    @Test
    public void noticeWhoseFileIsGoneSaysTheDownloadFailed() throws Exception {
        NotifiesVO notice = new NotifiesVO();
        notice.setTitle("停电通知");
        notice.setContent("配电房检修停电");
        notice.setFileName("停电通知.pdf");
        notice.setFilePath("https://files.example/files/power-cut.pdf");
        Intent extras = new Intent();
        extras.putExtra("extra_data", notice);
        Activity detail = open(NoticeDetailActivity.class, extras);
        // 查看 asks the server for a file that it does not hold
        detail.findViewById(R.id.tvLook).performClick();
        // The wait lets the failed download finish before the latest toast's text is read.
        assertTrue("the failure was never told", waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        // A null here means no activity was started for the server's error response.
        assertNull("the server's error page was opened as the file", nextStarted());
    }

    /** The texts that the view and its children show on the screen (where they and their containers are visible). */
    private static List<String> onScreen(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window, so texts in gone parts are left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition checks instanceof on every pass, so a leaf view ends the recursion
        // after zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(onScreen(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void processedHazardsShowOnlyTheViewsOfTheirType() throws Exception {
        MsgActivity msg = messageCentre(5);
        View page = msg.getSupportFragmentManager().getFragments().get(1).getView();
        // the page shows the first hazard once the hazards have replaced the tab's earlier rows
        shows(page, "1号楼3层走廊疏散通道堆放杂物");
        List<NotifiesVO> processed = listed(msg, 1);
        // More than one row, so the state check covers more than a single record.
        assertTrue(processed.size() > 1);
        for (NotifiesVO hazard : processed) {
            // Only states "2" and "3" are allowed among processed hazards; the failing state
            // becomes the assertion message.
            assertTrue(hazard.getState(), "2".equals(hazard.getState()) || "3".equals(hazard.getState()));
        }
        ListView rows = page.findViewById(R.id.listView);
        // Only the first row's visible texts are checked, one row standing for the layout of the
        // type.
        List<String> row = onScreen(rows.getChildAt(0));
        assertTrue(row.toString(), row.contains("位置") && row.contains("视频"));
        // None of these labels, shown on other types' rows, may be visible in a hazard row.
        for (String other : new String[]{"历史", "解除", "误报", "火警", "报修", "查看详情", "我知道了", "查看"}) {
            assertFalse(other + " in " + row, row.contains(other));
        }
    }

    /** Whether the view shows, on the screen, a text that holds the part. */
    private static boolean onScreen(View view, String part) {
        // A substring match, so a row text holding more words still matches a shorter part.
        return onScreen(view).stream().anyMatch(text -> text.contains(part));
    }

    /** Chooses the head once the heads, set up again by the counts that the last choice reloads, show it. */
    private static void choose(MsgActivity msg, int tab) throws InterruptedException {
        RecyclerView heads = msg.findViewById(R.id.recyTabHead);
        // findViewHolderForAdapterPosition stays null until the head is laid out, so the tap waits
        // for the rebuilt head list.
        assertTrue("head " + tab + " never showed", waitFor(() -> heads.findViewHolderForAdapterPosition(tab) != null));
        tapTab(msg, tab);
    }

    @Test
    public void remindersChosenRightAfterEachOtherHeadAndBackShowTheirRows() throws Exception {
        MsgActivity msg = messageCentre(0);
        View page = msg.getSupportFragmentManager().getFragments().get(1).getView();
        ListView rows = page.findViewById(R.id.listView);
        // each other head, and a text of its first handled row
        String[][] heads = {{"0", "已确认为误报"}, {"1", "已确认为误报"}, {"2", "已调整负载"}, {"3", "已清理"},
                {"5", "疏散通道堆放杂物"}, {"6", "发生离线"}, {"7", "已更换模块"}, {"8", "11月安全月报.pdf"}};
        for (String[] head : heads) {
            // A head counts as shown once its text is on screen and no handled row carries message
            // type flag "5", so rows of that flag left over on the page fail it.
            BooleanSupplier headRows = () -> onScreen(page, head[1]) && listed(msg, 1).stream().noneMatch(row -> "5".equals(row.getMsgTypeFlag()));
            // The head's number is its adapter position in the head list.
            choose(msg, Integer.parseInt(head[0]));
            assertTrue("head " + head[0] + " never showed its rows", waitFor(headRows));
            // the reminders are chosen, and the head's rows, still shown, are scrolled down and up before they come
            choose(msg, 4);
            // Scrolling down and back makes the list redraw the earlier head's row views while the
            // reminders are still loading.
            rows.scrollListBy(rows.getHeight());
            rows.scrollListBy(-rows.getHeight());
            assertTrue("the reminders never showed after head " + head[0], waitFor(() -> onScreen(page).contains("待维修")));
            choose(msg, Integer.parseInt(head[0]));
            assertTrue("head " + head[0] + " never showed its rows again", waitFor(headRows));
        }
    }

    @Test
    public void handledRowsShowAFileOnlyWhereTheyHaveOne() throws Exception {
        MsgActivity msg = messageCentre(8);
        View page = msg.getSupportFragmentManager().getFragments().get(1).getView();
        shows(page, "11月安全月报.pdf");
        // 查看 downloads the notice's file from the server and opens it
        ((ListView) page.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.tvLook).performClick();
        Intent viewer = nextStarted();
        assertNotNull("the file was never opened", viewer);
        // ACTION_VIEW together with the read grant means the file is handed to an outside viewer.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue("the viewer may not read the file", (viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the faults take over the notice's row views, and show no file
        tapTab(msg, 7);
        shows(page, "已更换模块");
        List<String> row = onScreen(((ListView) page.findViewById(R.id.listView)).getChildAt(0));
        // Checked on the first row, which reuses a view that showed a file a moment ago.
        assertFalse(row.toString(), row.contains("查看"));
    }

    @Test
    public void graphDrawsTheMeasurePointHistory() throws Exception {
        // The graph control of the first row holding that text is tapped, and the activity it
        // opens is returned.
        Activity graph = tapFirst(messageCentre(0), "1号楼3层烟感报警", R.id.cbGraph);
        lecho.lib.hellocharts.view.LineChartView chart = graph.findViewById(R.id.power_state_chart);
        assertTrue("the history never came", waitFor(() -> {
            List<lecho.lib.hellocharts.model.Line> lines = chart.getLineChartData().getLines();
            // The wait ends only when the first line holds exactly 5 values.
            return !lines.isEmpty() && lines.get(0).getValues().size() == 5;
        }));
    }

    @Test
    public void customDateOpensThePickerAndShowsThePickedDay() throws Exception {
        MsgActivity msg = messageCentre(6);
        ((ViewPager) msg.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The date control opens a popup, and its rbCheck option opens the custom date dialog.
        msg.findViewById(R.id.llDate).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rbCheck).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the picker never opened", picker != null && picker.isShowing() && picker.findViewById(R.id.npYear) != null);
        // a year back on the year wheel
        NumberPicker year = picker.findViewById(R.id.npYear);
        // All three wheels must be enabled, or the year change below would not be one a user could
        // make.
        for (int wheel : new int[]{R.id.npYear, R.id.npMonth, R.id.npDay}) {
            assertTrue("a date wheel cannot be turned", picker.findViewById(wheel).isEnabled());
        }
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values, e.g. from year Y+1 back to Y.
        year.setValue(year.getValue() - 1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() + 1, year.getValue());
        picker.findViewById(R.id.tvConfirm).performClick();
        // Month and day are left as they were, so the shown date is today's date with the year one
        // less, in yyyy-MM-dd form.
        assertEquals(LocalDate.now().minusYears(1).toString(), ((TextView) msg.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void recreatedMessageListLeavesNoReceiverBehind() throws Exception {
        Intent alarms = new Intent(app(), CommonMessageActivity.class).putExtra("extra_navtype", MessageType.ALARM.getType());
        // recreate destroys the activity and creates a new instance, so the old instance has to
        // unregister its receiver.
        Robolectric.buildActivity(CommonMessageActivity.class, alarms).setup().recreate();
        // Exactly one receiver for the push action: 0 would mean the new instance registered none,
        // and 2 that the old one was left registered.
        assertEquals(1, shadowOf(app()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.getIntentFilter().hasAction("com.calratro.iot.user.received.message.jpush")).count());
    }
}
