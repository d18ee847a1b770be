/*
 * Covers the all-menus screen and the menu manager reached from the home grid's 全部 entry. The
 * manager test switches the options item into editing, adds 规章标准 from one menu group's grid and
 * switches back. It then checks that the entry is in the cached menu list, and that clicking it in
 * the manager's own grid starts EleStatisticsActivity. clickItem, from DeviceMaintainTest, clicks
 * the item whose text passes a test and returns the started intent.
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.GridView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.index.IndexMenuAllActivity;
import com.calratro.iot.user.activity.index.powersupply.EleStatisticsActivity;
import com.calratro.iot.user.activity.index.smartfire.SmartFireGridActivity;
import com.calratro.iot.user.util.CacheManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menus: the all-menus screen of the home button 全部, the menu manager of the home grid's
 * 全部 that arranges the home menu, and the screen an added menu opens.
 */
public class MenusTest extends AppTest {

    @Test
    public void theAllMenusScreenOpensTheAreasAndTellsWhatIsNotOpenYet() throws Exception {
        IndexMenuAllActivity all = open(IndexMenuAllActivity.class, null);
        all.findViewById(R.id.btnPowerWater).performClick();
        // The power-and-water button gives a toast, while the smart-fire button must start
        // SmartFireGridActivity.
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        all.findViewById(R.id.btnSmartFire).performClick();
        assertEquals(SmartFireGridActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aMenuAddedInTheMenuManagerIsOnTheHomeMenuAndOpensItsScreen() throws Exception {
        MenuManageActivity manage = openFromTheHomeMenu();
        MenuItem edit = manage.getMenu().findItem(R.id.action_manage);
        // The same item is selected twice: the first call enters editing and the second leaves it,
        // after which its title must read 管理 again.
        manage.onOptionsItemSelected(edit);
        GridView rules = childGrid(manage, 4);
        clickItem(rules, text -> text.contains("规章标准"));
        manage.onOptionsItemSelected(edit);
        assertEquals("管理", edit.getTitle().toString());
        // titles reads the list that CacheManager holds under Users, and the added entry must be
        // in it.
        assertTrue("规章标准 is not on the home menu", titles().contains("规章标准"));

        Intent next = clickItem(manage.gridView, text -> text.contains("规章标准"));
        assertEquals(EleStatisticsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static MenuManageActivity openFromTheHomeMenu() throws InterruptedException {
        MainActivity main = open(MainActivity.class, null);
        GridView[] home = new GridView[1];
        // The home grid is looked up from the window's decor view and polled for until it is
        // present.
        assertTrue("no home menu", waitFor(() -> (home[0] = main.getWindow().getDecorView().findViewById(R.id.gv_lanuch_start)) != null));
        Intent next = clickItem(home[0], text -> text.contains("全部"));
        MenuManageActivity manage = open(MenuManageActivity.class, next);
        // Both the options menu and expandAdapter must exist before the test can press the edit
        // item or build a group's grid.
        assertTrue(waitFor(() -> manage.getMenu() != null && manage.expandAdapter != null));
        return manage;
    }

    /** The grid of the menu group at the position (2 能源管理 ... 6 规程标准 from 0). */
    private static GridView childGrid(MenuManageActivity manage, int group) {
        // Asks the adapter for child 0 of the group, with no view to reuse and the expandable list
        // as parent, and takes the gvMenuGroup grid out of it.
        return (GridView) manage.expandAdapter.getChildView(group, 0, true, null, manage.findViewById(R.id.expandableListView))
                .findViewById(R.id.gvMenuGroup);
    }

    @SuppressWarnings("unchecked")
    private static String titles() {
        StringBuilder all = new StringBuilder();
        // Each cached entry is cast to MenuEntity and its title is appended followed by a '|', so
        // a contains check can match any one title.
        for (Object menu : (List<Object>) CacheManager.getInstance().loadObject(app(), "Users")) {
            all.append(((com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity) menu).getTitle()).append('|');
        }
        return all.toString();
    }
}
