/*
 * Opens SmartFireGridActivity, waits for its eight overview cards, taps the card of a type and
 * builds the screen that the tap starts from the started intent. Each test then checks the rows
 * that screen lists, and some check what a row's tap starts. Each call to openCard opens a new
 * grid, so the host test reads its counts from a different grid than the one that opened the
 * hosts.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.activity.index.smartfire.SmartFireGridActivity;
import com.calratro.iot.user.vo.FireOverviewMenuVO;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The overview cards of the smart fire grid and the lists they open. */
public class FireOverviewTest extends AppTest {

    /** The overview cards of a newly opened smart fire grid, once loaded. */
    private static RecyclerView cards() throws Exception {
        SmartFireGridActivity grid = open(SmartFireGridActivity.class, null);
        RecyclerView cards = grid.findViewById(R.id.recyclerView);
        // The grid counts as loaded only when the adapter holds exactly 8 cards; any other count
        // fails here.
        assertTrue(waitFor(() -> cards.getAdapter().getItemCount() == 8));
        return cards;
    }

    private static int position(RecyclerView cards, String type) {
        List<?> data = ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getData();
        int position = 0;
        // The search keeps going until a card's type matches; with no such card, data.get runs
        // past the end and throws IndexOutOfBoundsException.
        while (!type.equals(((FireOverviewMenuVO) data.get(position)).getType())) {
            position++;
        }
        return position;
    }

    /** Taps the grid's overview card of the given type and starts the screen it opens. */
    private static <T extends Activity> T openCard(String type, Class<T> screen) throws Exception {
        RecyclerView cards = cards();
        clickChild(cards, position(cards, type), R.id.llView);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void clickChild(RecyclerView list, int position, int id) {
        // The RecyclerView binds holders only during layout, so it is scrolled, measured and laid
        // out first; without that, findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static RecyclerView listOf(Activity screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows are counted in the adapter's data rather than the views on screen, so rows
        // outside the 4000-pixel height still count.
        assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows));
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Laid out again so that the holder at the position is bound before its text is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fireHostCardListsTheHosts() throws Exception {
        RecyclerView cards = cards();
        int card = position(cards, "xfhost");
        RecyclerView list = listOf(openCard("xfhost", FireHostOverviewActivity.class), 2);
        assertEquals("1号楼火灾报警控制器", text(list, 0, R.id.tvName));
        List<String> states = Arrays.asList(text(list, 0, R.id.tvState), text(list, 1, R.id.tvState));
        // The counts are the two hosts' states: for example, one 上线 and one 离线 make the card show
        // 1 online and 1 offline.
        assertEquals(String.valueOf(Collections.frequency(states, "上线")), text(cards, card, R.id.tvOnLine));
        assertEquals(String.valueOf(Collections.frequency(states, "离线")), text(cards, card, R.id.tvOffLine));
    }

    @Test
    public void gatewayCardListsTheGateways() throws Exception {
        RecyclerView list = listOf(openCard("module", SmartNetActivity.class), 2);
        assertEquals("网关 B2-GW", text(list, 0, R.id.tvName));
    }

    @Test
    public void patrolCardListsThePatrolCards() throws Exception {
        PatrolOverviewActivity patrol = openCard("nfc", PatrolOverviewActivity.class);
        listOf(patrol, 2);
        // Searching for "3" narrows the two patrol cards to one, and that card must be 独立式烟感
        // 3F-01.
        patrol.searchEdit.setText("3");
        patrol.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("独立式烟感 3F-01", text(listOf(patrol, 1), 0, R.id.tvName));
    }

    @Test
    public void cameraCardOpensTheLiveVideo() throws Exception {
        RecyclerView list = listOf(openCard("ksh", CameraOverviewActivity.class), 2);
        assertEquals("消防控制室摄像机", text(list, 0, R.id.tvCameraName));
        clickChild(list, 0, R.id.llItem);
        Intent player = nextStarted();
        assertEquals(EZRealPlayActivity.class.getName(), player.getComponent().getClassName());
        // The camera's row puts this extra on the player's intent, and the test checks its value.
        assertEquals("C1403", player.getStringExtra("com.videogo.EXTRA_OLD_SAFE_PWD"));
    }

    @Test
    public void waterCardListsWaterDevicesAndOpensTheirArchives() throws Exception {
        RecyclerView list = listOf(openCard("xfys", CommOverviewActivity.class), 2);
        assertEquals("消防水池液位计", text(list, 0, R.id.tvName));
        // Tapping the second row opens the archives titled with that device's name, not the first
        // row's.
        clickChild(list, 1, R.id.llItem);
        Intent archives = nextStarted();
        assertEquals(DeviceArchivesGridActivity.class.getName(), archives.getComponent().getClassName());
        assertEquals("喷淋末端压力表", archives.getStringExtra("key_title"));
    }
}
