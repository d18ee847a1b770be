package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecGeneralInfoActivity;
import com.calratro.iot.user.database.UserCacheDao;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.widget.dialog.AlarmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceMsgDetailActivityTest extends MessageScreens {

    /** The alarm that the main screen's popup shows; null while it shows none. */
    private static String popupAlarm() {
        // The latest dialog may be another kind or already dismissed; only a showing AlarmDialog
        // counts as the popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        return popup instanceof AlarmDialog && popup.isShowing()
                ? ((TextView) popup.findViewById(R.id.tvContent)).getText().toString() : null;
    }

    /** The position of the message in the list; -1 when it lists none. */
    private static int positionOf(ListView rows, String id) {
        // The handled list can hold rows that are not messages. They are skipped but still count
        // toward the position.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof NotifiesVO && id.equals(((NotifiesVO) rows.getItemAtPosition(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void fireAlarmOfThePopupHandledInTheMessageCentreNoLongerPopsUp() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("no alarm popup", waitFor(() -> "1号楼3层烟感报警".equals(popupAlarm())));
        // Confirming the popup starts the message centre, whose intent is followed below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Paused here so that the resume further down runs the popup's load again.
        main.pause();
        // the message centre opens on the fire alarms and lists them without a tap on a tab
        MsgActivity msg = (MsgActivity) follow(nextStarted());
        Activity detail = tapFirst(msg, "1号楼3层烟感报警", R.id.tvDetail);
        // Read after the tap, so it is the id of the row that was opened.
        String id = listed(msg, 0).get(0).getId();
        assertEquals(DeviceMsgDetailActivity.class, detail.getClass());
        chooseAll(detail, R.id.tvHasSolve, "全选（1）");
        // "2" is the state the handled page gives an alarm handled as solved.
        assertTrue("the alarm never moved to the handled page", moved(msg, id, "2"));
        // its row on the handled page, scrolled to, shows the seal of a processed message
        ListView rows = msg.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        int at = positionOf(rows, id);
        // A row has a child view only while it is on screen, so the list is scrolled to it first.
        rows.setSelection(at);
        assertTrue(waitFor(() -> rows.getFirstVisiblePosition() <= at && at <= rows.getLastVisiblePosition()));
        // Child index is position minus first visible, e.g. position 12 with 10 first visible
        // gives child 2.
        ImageView seal = rows.getChildAt(at - rows.getFirstVisiblePosition()).findViewById(R.id.ivState);
        assertTrue(seal.isShown());
        assertEquals(R.drawable.ic_seal_processed, shadowOf(seal.getDrawable()).getCreatedFromResId());

        // on the next resume the popup's load finds no untreated fire alarm (it drops the cached ones) and shows none
        UserCacheDao cache = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        String account = main.get().getPrefs().getString("accName", "");
        // The cache must exist before the resume, or its absence afterwards would prove nothing.
        assertTrue(cache.existsCache(account, UserCacheType.INDEX_ALARM));
        main.resume();
        assertTrue("the popup's alarms were never loaded", waitFor(() -> !cache.existsCache(account, UserCacheType.INDEX_ALARM)));
        // Lets any popup the load would show appear before checking that none did.
        idle();
        assertEquals(null, popupAlarm());
    }

    @Test
    public void faultReportedFalseFromItsDetailMovesToTheHandledPage() throws Exception {
        MsgActivity msg = messageCentre(7);
        Activity detail = tapFirst(msg, "配电房温度传感器通讯故障", R.id.tvDetail);
        String id = listed(msg, 0).get(0).getId();
        chooseAll(detail, R.id.tvFalse, "全选（1）", "通讯中断");
        // A false report asks for confirmation in a dialog before it is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue("the fault never moved to the handled page", moved(msg, id, "2"));
    }

    @Test
    public void offlineHandledFromItsDetailShowsOnTheReadPage() throws Exception {
        MsgActivity msg = messageCentre(6);
        Activity detail = tapFirst(msg, "2号楼网关离线", R.id.tvDetail);
        String id = listed(msg, 0).get(0).getId();
        chooseAll(detail, R.id.tvHasSolve, "全选（1）", "网关心跳超时");
        // the read page lists the offline messages that are known (state 1) and read
        assertTrue("the offline message never moved to the read page", moved(msg, id, "1"));
    }

    @Test
    public void violationAcknowledgedFromItsDetailMovesToTheHandledPage() throws Exception {
        MsgActivity msg = messageCentre(3);
        Activity detail = tapFirst(msg, "消防通道堆放杂物", R.id.tvDetail);
        String id = listed(msg, 0).get(0).getId();
        chooseAll(detail, R.id.tvViolationGot, "全选（1）");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue("the detail never closed", waitFor(detail::isFinishing));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the violation never moved to the handled page", moved(msg, id, "2"));
    }

    /** The general information's count of the hidden hazards in the view, and of all of them, once the counts have come. */
    private static String hazards(int view) throws InterruptedException {
        ElecGeneralInfoActivity general = open(ElecGeneralInfoActivity.class, null);
        TextView total = general.findViewById(R.id.tvPieCenterDown);
        // The total label ends in 隐患总数 only once the counts have come; its first line is the
        // number.
        waitFor(() -> total.getText().toString().endsWith("隐患总数"));
        // E.g. "1 of 3": the count in the view, then the total.
        return ((TextView) general.findViewById(view)).getText() + " of " + total.getText().toString().split("\n")[0];
    }

    @Test
    public void hiddenHazardIsOneRecordCountedUntreatedThenProcessed() throws Exception {
        // Before handling, one of the three hazards is unprocessed.
        assertEquals("1 of 3", hazards(R.id.tvHiddenUnprocessed));
        MsgActivity msg = messageCentre(5);
        Activity detail = tapFirst(msg, "1号楼配电房电缆沟盖板缺失", R.id.tvDetail);
        String id = listed(msg, 0).get(0).getId();
        chooseAll(detail, R.id.tvHasSolve, "全选（1）");
        assertTrue("the hazard never moved to the handled page", moved(msg, id, "2"));
        // After handling it, all three count as processed.
        assertEquals("3 of 3", hazards(R.id.tvHiddenProcessed));
    }
}
