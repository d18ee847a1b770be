package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.adapter.MsgAdapter;
import com.calratro.iot.user.vo.MessTabHeadVo;
import com.calratro.iot.user.vo.NotifiesVO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Tests of the message screens and the main screen's tabs: what a screen shows, where a tap leads. */
public abstract class MessageScreens extends AppTest {

    /**
     * The screens of earlier tests stay registered on the app's event bus, and would answer this test's events
     * (a reload of the message centre's counts retargets its lists): each test gets a bus of its own, as each
     * start of the app does.
     */
    @Before
    public void newEventBus() throws Exception {
        // Clears EventBus's static default instance by reflection, so the next getDefault builds a
        // fresh bus. The lookup depends on the library's field name.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The texts that the view and its children show, joined by " | ". */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Checks only the view's own visibility: a visible text inside a hidden container is still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Every text is followed by " | ", so the result ends in a separator and is empty when
            // nothing shows.
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** Waits until the view shows every text, and fails with what it shows if it never does. */
    public static void shows(View view, String... texts) throws InterruptedException {
        // The texts are collected again on each try, so late loads are seen.
        boolean found = waitFor(() -> {
            String all = shown(view);
            return Arrays.stream(texts).allMatch(all::contains);
        });
        // The failure message holds what the view showed on the last try.
        assertTrue(Arrays.toString(texts) + " not in: " + shown(view), found);
    }

    public static void shows(Activity activity, String... texts) throws InterruptedException {
        shows(activity.getWindow().getDecorView(), texts);
    }

    /** Opens the activity that the intent names, with its extras. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws Exception {
        assertNotNull("nothing was opened", intent);
        // Only explicit intents can be followed, since the class comes from the intent's
        // component.
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The message centre on one of its type tabs (0 fire alarm, 3 violation, 8 notice ...). */
    protected static MsgActivity messageCentre(int tab) throws Exception {
        MsgActivity msg = open(MsgActivity.class, null);
        // The first load of the counts picks a tab and sets up the pages again: a tap before it would be undone.
        RecyclerView heads = msg.findViewById(R.id.recyTabHead);
        // Waits for the tab's head to be laid out and for at least one count above zero, the sign
        // that the first load is done.
        assertTrue("the message counts never came", waitFor(() -> heads.findViewHolderForAdapterPosition(tab) != null
                && msg.tabHeadAdapter.getData().stream().anyMatch(head -> ((MessTabHeadVo) head).getMessageDisplay() > 0)));
        tapTab(msg, tab);
        return msg;
    }

    /** Taps the head of one of the centre's type tabs. */
    protected static void tapTab(MsgActivity msg, int tab) {
        RecyclerView heads = msg.findViewById(R.id.recyTabHead);
        // Needs the head's view holder to be laid out, or the lookup gives null; messageCentre and
        // choose wait for it first.
        heads.findViewHolderForAdapterPosition(tab).itemView.findViewById(R.id.rlItem).performClick();
    }

    /**
     * Taps the view of the first untreated message of the centre's tab, once that row shows the text (the
     * tab's messages have come), and follows what it opens.
     */
    protected static Activity tapFirst(MsgActivity msg, String row, int viewId) throws Exception {
        // Fragment 0 is the untreated page; fragment 1 is the handled page.
        Fragment untreated = msg.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = untreated.getView().findViewById(R.id.recyclerView);
        assertTrue("the first message never showed " + row, waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && shown(list.findViewHolderForAdapterPosition(0).itemView).contains(row)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
        // Follows whatever the click started.
        return follow(nextStarted());
    }

    /**
     * Chooses all the records of a message's detail, once it shows the texts, and takes the action on them. The action
     * shows only once all are chosen, in one of the two bars (a violation's or the others'), and its bar's 取消 (the
     * first button) goes back to 全选.
     */
    protected static void chooseAll(Activity detail, int action, String... texts) throws InterruptedException {
        shows(detail, texts);
        View all = detail.findViewById(R.id.tvAll);
        View taken = detail.findViewById(action);
        // The action stays hidden until every record is chosen.
        assertFalse(taken.isShown());
        all.performClick();
        assertTrue(taken.isShown() && !all.isShown());
        // Exactly one of the two bars shows.
        assertTrue(detail.findViewById(R.id.llHandle).isShown() != detail.findViewById(R.id.llViolation).isShown());
        ((ViewGroup) taken.getParent()).getChildAt(0).performClick();
        assertTrue(all.isShown() && !taken.isShown());
        // Chooses all again after the cancel, then takes the action.
        all.performClick();
        taken.performClick();
    }

    /** The messages that the centre's untreated (0) or handled (1) page lists. */
    protected static List<NotifiesVO> listed(MsgActivity msg, int page) {
        View view = msg.getSupportFragmentManager().getFragments().get(page).getView();
        if (page == 0) {
            // A copy, so callers may add to it without changing the adapter's data.
            return new ArrayList<>(((MsgAdapter) ((RecyclerView) view.findViewById(R.id.recyclerView)).getAdapter()).getData());
        }
        List<NotifiesVO> items = new ArrayList<>();
        // The handled page is a ListView whose rows may include non-message items; only NotifiesVO
        // rows are kept.
        Adapter rows = ((ListView) view.findViewById(R.id.listView)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof NotifiesVO) {
                items.add((NotifiesVO) rows.getItem(i));
            }
        }
        return items;
    }

    /**
     * Whether the message leaves the untreated page and shows on the other page in the state, handled by the account
     * (张伟, demo01's name), once the pages have loaded.
     */
    protected static boolean moved(MsgActivity msg, String id, String state) throws InterruptedException {
        // Both conditions are needed: listed on the other page with the state and handler, and
        // gone from the untreated page.
        return waitFor(() -> (state + " by 张伟").equals(stateOf(msg, 1, id)) && stateOf(msg, 0, id) == null);
    }

    /** The state of the message that the page lists under the id, and who handled it ("2 by 张伟"); null when it lists none. */
    protected static String stateOf(MsgActivity msg, int page, String id) {
        for (NotifiesVO item : listed(msg, page)) {
            if (id.equals(item.getId())) {
                // E.g. state "2" gives "2 by " followed by the handler's name.
                return item.getState() + " by " + item.getUserName();
            }
        }
        return null;
    }
}
