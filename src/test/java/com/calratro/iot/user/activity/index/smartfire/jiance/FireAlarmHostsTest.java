/*
 * Drives the fire alarm tab from its host rows to the per-loop points screen, the point record
 * screen and the untreated event screen, and checks what they show against records fetched from
 * the test server. loopsPoints is the shared entry for the loop tests: it clicks the first host's
 * row, then the named loop, and returns the points activity that the click starts. The loop tests
 * read that activity's key_tab_id extra and use it to filter the server's records to the ones
 * whose hostId matches. The history test sends the server's request log into a buffer for the
 * length of one click, so the log has to be detached again in a finally block.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_BaoJing;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_Dongzuo;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_GuZhang;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertTrue;

/** The fire alarm tab: transmission devices, their hosts and loops, and the screens these open. */
public class FireAlarmHostsTest extends MonitorTest {

    /** Opens the points of that loop of the first fire alarm host. */
    private static ActivitySsjcHuoZai loopsPoints(String loop) throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_huozai);
        inRow(tab, "火灾报警控制器 1#", R.id.viewItem).performClick();
        inRow(tab, loop, R.id.ll).performClick();
        // The cast matches the class that follow is asked for, so the loop tests get the points
        // activity directly.
        return (ActivitySsjcHuoZai) follow(ActivitySsjcHuoZai.class);
    }

    @Test
    public void aHostsLoopOpensItsPointsWithTheirStates() throws Exception {
        ActivitySsjcHuoZai points = loopsPoints("2号回路");
        shows(points.getWindow().getDecorView(), "1号楼3层烟感 3F-01");
    }

    @Test
    public void aPointsHistoryAsksForThatPointsAlarms() throws Exception {
        ActivitySsjcHuoZai points = loopsPoints("2号回路");
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The PrintStream flushes on every write, so the condition below can read the requests as
        // text while they arrive; the finally block detaches the log so later tests do not write
        // into this buffer.
        server.setLog(new PrintStream(sent, true));
        try {
            ((View) inRow(points.getWindow().getDecorView(), "1号楼3层烟感 3F-01", R.id.name).getParent()).performClick();
            follow(PointRecordActivity.class);
            // the point's record (host_parts id 81) names it as the alarms' tid
            assertTrue(waitFor(() -> sent.toString().matches("(?s).*GET \\S*fire_alarm/alarm\\?\\S*\\btid=81\\b.*")));
        } finally {
            server.setLog(null);
        }
    }

    /** The stand-in's actions of that type, those of the loop where one is given. */
    private static List<JSONObject> actions(int type, String loop) {
        // Fetches the actions of the type with the app's auth; a null loop keeps every record, so
        // the feedback test can take type 806 from any loop, while the loop test keeps only rows
        // whose hostId equals the loop id.
        return JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/service/actions?type=" + type).getData()).stream()
                .map(JSONObject.class::cast).filter(a -> loop == null || loop.equals(a.getString("hostId"))).collect(Collectors.toList());
    }

    @Test
    public void aLoopsActionTabListsItsOwnActions() throws Exception {
        ActivitySsjcHuoZai points = loopsPoints("2号回路");
        // The loop id reaches the activity as the key_tab_id extra, and the server's records name
        // their loop in hostId, which is how the expected set below is chosen.
        String loop = points.getIntent().getStringExtra("key_tab_id");
        ViewGroup tabs = points.findViewById(R.id.tabLayout);
        // The action tab is taken as the last child of the tab layout, and idle lets the click's
        // work run before the fragments are searched, since findFirst().get() throws if the
        // fragment is missing.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        idle();
        Fragment shown = points.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment_SsjcHuoZai_Dongzuo).findFirst().get();
        ListView list = shown.getView().findViewById(R.id.listView);
        // Rows are compared as sets of content strings, so order and duplicates don't matter; the
        // adapter is read inside waitFor because the rows arrive after the fragment's own request.
        Set<String> own = actions(808, loop).stream().map(a -> a.getString("content")).collect(Collectors.toSet());
        assertTrue(waitFor(() -> own.equals(IntStream.range(0, list.getAdapter().getCount())
                .mapToObj(i -> ((NotifiesVO) list.getAdapter().getItem(i)).getContent()).collect(Collectors.toSet()))));
    }

    /** The contents of the stand-in's records of that list that the loop holds. */
    private static Set<String> own(String list, String loop) {
        // Unlike actions, a null loop is not allowed here, because loop.equals would throw.
        return JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/odaw/fire_alarm/" + list).getData()).stream()
                .map(JSONObject.class::cast).filter(a -> loop.equals(a.getString("hostId")))
                .map(a -> a.getString("content")).collect(Collectors.toSet());
    }

    @Test
    public void aLoopsAlarmAndFaultTabsListItsOwnRecords() throws Exception {
        ActivitySsjcHuoZai points = loopsPoints("1号回路");
        String loop = points.getIntent().getStringExtra("key_tab_id");
        ViewGroup tabs = points.findViewById(R.id.tabLayout);
        Set<String> alarms = own("alarm", loop);
        Set<String> faults = own("malfunction", loop);
        // Guards that the filter narrows anything: if every alarm belonged to this loop, a list
        // that ignored the loop would still pass the comparison below.
        assertTrue(alarms.size() < JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/odaw/fire_alarm/alarm").getData()).size());
        // Child 1 is the alarm tab and child 2 the fault tab, matching the fragment classes that
        // each wait looks for.
        tabs.getChildAt(1).performClick();
        assertTrue(waitFor(() -> alarms.equals(shownIn(points, Fragment_SsjcHuoZai_BaoJing.class))));
        // each row names its object, and an alarm that the message centre holds shows the moment that the message centre shows
        ListView list = points.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fragment_SsjcHuoZai_BaoJing)
                .findFirst().get().getView().findViewById(R.id.listView);
        // Messages are matched to rows by equal content; each match must put that message's time
        // after the 报警时间： label in the row.
        List<JSONObject> messages = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/app/message_center/untreated").getData(), JSONObject.class);
        int same = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for item i, so rows below the
            // visible part of the list are checked as well.
            String row = texts(list.getAdapter().getView(i, null, list));
            assertTrue(row, row.contains("对象类型：主机点位"));
            String alarm = ((NotifiesVO) list.getAdapter().getItem(i)).getContent();
            for (JSONObject message : messages.stream().filter(m -> alarm.equals(m.getString("content"))).collect(Collectors.toList())) {
                assertTrue(row, row.contains("报警时间：" + message.getString("time")));
                same++;
            }
        }
        // same counts the matched messages; if it is 0, the time check above never ran.
        assertTrue("no alarm of the message centre", same > 0);
        tabs.getChildAt(2).performClick();
        // !faults.isEmpty() stops the check from passing when both the server's faults and the
        // list are empty.
        assertTrue(waitFor(() -> !faults.isEmpty() && faults.equals(shownIn(points, Fragment_SsjcHuoZai_GuZhang.class))));
    }

    /** The contents of the rows that the tab's list shows. */
    private static Set<String> shownIn(ActivitySsjcHuoZai points, Class<? extends Fragment> type) {
        // Returns null while the fragment is not yet added or has no view, so the callers'
        // set.equals(null) is false and they keep waiting instead of throwing.
        Fragment shown = points.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
        if (shown == null || shown.getView() == null) {
            return null;
        }
        ListView list = shown.getView().findViewById(R.id.listView);
        return IntStream.range(0, list.getAdapter().getCount())
                .mapToObj(i -> ((NotifiesVO) list.getAdapter().getItem(i)).getContent()).collect(Collectors.toSet());
    }

    @Test
    public void aHostsFeedbackEventsListTheFeedbackActions() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_huozai);
        // The iv control of the host row opens the host's untreated events, while viewItem, used
        // by loopsPoints, opens its loops.
        inRow(tab, "火灾报警控制器 1#", R.id.iv).performClick();
        Activity events = follow(UntreatedEventActivity.class);
        ((ViewPager) events.findViewById(R.id.viewpager)).setCurrentItem(2);
        // After the pager moves to page 2, the first type-806 action of any loop has to appear on
        // the screen.
        shows(events.getWindow().getDecorView(), actions(806, null).get(0).getString("content"));
    }

    @Test
    public void aHostsEventsShowItsAlarmsAndFaults() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_huozai);
        inRow(tab, "火灾报警控制器 1#", R.id.iv).performClick();
        Activity events = follow(UntreatedEventActivity.class);
        // No page is changed here, so the communication fault has to be on the page the event
        // screen opens with.
        shows(events.getWindow().getDecorView(), "配电房温度传感器通讯故障");
    }
}
