/*
 * Walks the distribution box screens from the monitor tab. gateways opens the gateway list of box
 * AL-1, and tile picks a control tile in gateway GW-1's row. The timing tests go on from that tile
 * to the timing list, its task and period forms and the device picker. Forms are driven by calling
 * onOptionsItemSelected with their toolbar menu items. Robolectric records a started activity
 * without running it, so pickDevice builds SelectDeviceActivity from the started intent and feeds
 * its result back through receiveResult. Server records are read over HTTP where a test needs
 * expected counts or an existing task.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.BoxInfoActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.TimeControlFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.TimeFenFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AddTimingControlActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AddTimingTaskActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchTimingActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.SelectDeviceActivity;
import com.calratro.iot.user.util.http.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The distribution box tab: a box's gateways, their control tiles and their readings. */
public class DistributionBoxTest extends MonitorTest {

    private static View gateways() throws Exception {
        // Taps the box's row and returns the root view of the gateway screen that this tap starts.
        inRow(tab(R.string.tab_menu_smart_elec_monitor_box), "1号楼配电箱 AL-1", R.id.viewItem).performClick();
        return follow(PowerNetActivity.class).getWindow().getDecorView();
    }

    /** The control tile at that place in the gateway's row (its keys: switch, timing, settings). */
    private static View tile(View gateways, int place) throws Exception {
        // Tiles come from the gateway row's inner RecyclerView, and getChildAt counts only
        // attached children; place 0 is the switch and place 1 is timing.
        RecyclerView tiles = (RecyclerView) inRow(gateways, "智能空开网关 GW-1", R.id.recyclerView2);
        return tiles.getChildAt(place).findViewById(R.id.ll);
    }

    @Test
    public void switchingAGatewayTakesOnlyTheAccountsPassword() throws Exception {
        View gateways = gateways();
        tile(gateways, 0).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // An empty password is refused at once with a toast, so the assertion needs no wait.
        password.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.etPassword)).setText("123456");
        // A wrong password is refused with the operation password error toast.
        password.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> "操作密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        // A fresh tap opens a new dialog, taken again as the latest, for the try with the
        // account's password.
        tile(gateways, 0).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.etPassword)).setText("demo123");
        again.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> "您的操作已成功。请等待数据更新".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aBoxsHeadCountsItsOwnCircuits() throws Exception {
        View gateways = gateways();
        JSONObject box = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot-server.example/api/switch_box/imp_box").getData())
                .stream().map(JSONObject.class::cast).filter(b -> "1号楼配电箱 AL-1".equals(b.getString("name"))).findFirst().get();
        int incoming = box.getIntValue("incomingLineNum");
        int distribution = box.getIntValue("distributionCircuitNum");
        // The head shows the sum and each part: for example, 2 incoming and 6 distribution lines
        // must show 8, 2 and 6. fastjson's getIntValue gives 0 for a missing key.
        assertTrue(waitFor(() -> String.valueOf(incoming + distribution).equals(((TextView) gateways.findViewById(R.id.tvCount)).getText().toString())
                && String.valueOf(incoming).equals(((TextView) gateways.findViewById(R.id.tvCount1)).getText().toString())
                && String.valueOf(distribution).equals(((TextView) gateways.findViewById(R.id.tvCount2)).getText().toString())));
    }

    @Test
    public void aGatewaysTimingTileListsItsTimedTasksSavesOneUnchangedAndDeletesIt() throws Exception {
        tile(gateways(), 1).performClick();
        View timing = follow(AirSwitchTimingActivity.class).getWindow().getDecorView();
        shows(timing, "照明回路夜间分闸");
        // a seeded repeating task lists its time of day, and its form saves it unchanged
        assertEquals("07:30:00", ((TextView) inRow(timing, "照明回路早间合闸", R.id.tvTime)).getText().toString());
        inRow(timing, "照明回路早间合闸", R.id.itemView).performClick();
        Activity form = follow(AddTimingTaskActivity.class);
        // The edit item is selected twice with no field changed in between, and the form must then
        // finish.
        MenuItem edit = menuItem(form, R.id.action_edit);
        form.onOptionsItemSelected(edit);
        form.onOptionsItemSelected(edit);
        assertTrue(waitFor(form::isFinishing));
        // Deleting must remove the task's text from the laid out list, while the other task stays.
        inRow(timing, "照明回路早间合闸", R.id.tvDelete).performClick();
        assertTrue(waitFor(() -> !texts(laidOut(timing)).contains("照明回路早间合闸")));
        shows(timing, "照明回路夜间分闸");
    }

    /**
     * Returns the root view of the first fragment of that type held by the timing screen; get()
     * throws if none is attached.
     */
    private static View page(AirSwitchTimingActivity timing, Class<? extends Fragment> type) {
        return timing.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(Fragment::getView).findFirst().get();
    }

    /** Picks the devices on the form's device list, as its 选择设备 row does, of the gateway (null: the first). */
    private static void pickDevice(Activity form, String gateway, String... picked) throws Exception {
        // The tap only records a started intent; the picker is built from that intent and run
        // through setup by hand.
        form.findViewById(R.id.tvSelect).performClick();
        Intent pick = nextStarted();
        SelectDeviceActivity devices = Robolectric.buildActivity(SelectDeviceActivity.class, pick).setup().get();
        if (gateway != null) {
            // the first gateway's circuits come first: a choice made while they are asked for is lost under them
            shows(devices.getWindow().getDecorView(), "1#照明回路");
            chooseGateway(devices.getWindow().getDecorView(), gateway);
        }
        for (String device : picked) {
            inRow(devices.getWindow().getDecorView(), device, R.id.llItem).performClick();
        }
        devices.findViewById(R.id.btnConfirm).performClick();
        // Passes the picker's result code and intent to the form as the answer to the pick intent,
        // so the form receives the picked devices.
        shadowOf(form).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
    }

    /** Chooses the gateway on the 系统形式 row below the view, once the gateways have come (the first is shown). */
    private static void chooseGateway(View root, String gateway) throws Exception {
        // The first gateway's name must be shown before the popup opens, so the gateway list has
        // already arrived.
        TextView chosen = root.findViewById(R.id.tvSystemForm);
        shows(chosen, "智能空开网关 GW-1");
        chosen.performClick();
        // The content of the latest popup is the gateway ListView, whose items are the gateway
        // names.
        ListView gateways = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < gateways.getCount(); i++) {
            if (gateway.equals(gateways.getItemAtPosition(i))) {
                // Each item equal to gateway is clicked, with its position also passed as the id.
                gateways.performItemClick(null, i, i);
            }
        }
    }

    /** The item of the form's toolbar menu. */
    private static MenuItem menuItem(Activity form, int id) {
        return ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void save(Activity form) {
        // Saving goes through the toolbar's save item, just as a tap on it would.
        form.onOptionsItemSelected(menuItem(form, R.id.action_save));
    }

    /** The 系统形式 (the task's module) that the task's 选择设备 shows after 编辑. */
    private static String editedModule(Activity form) throws Exception {
        // Editing is switched on first, then the picker is opened and its 系统形式 text is read with
        // no wait.
        form.onOptionsItemSelected(menuItem(form, R.id.action_edit));
        form.findViewById(R.id.tvSelect).performClick();
        return ((TextView) follow(SelectDeviceActivity.class).findViewById(R.id.tvSystemForm)).getText().toString();
    }

    @Test
    public void aTimingTaskIsAddedThroughItsForm() throws Exception {
        tile(gateways(), 1).performClick();
        AirSwitchTimingActivity timing = (AirSwitchTimingActivity) follow(AirSwitchTimingActivity.class);
        View list = page(timing, TimeFenFragment.class);
        shows(list, "照明回路夜间分闸");
        // the list of the second gateway, which has no task yet, takes the one added for it
        chooseGateway(list, "智能空开网关 GW-2");
        // The first gateway's task leaving the list shows that the second gateway's list has
        // loaded.
        assertTrue(waitFor(() -> !texts(laidOut(list)).contains("照明回路夜间分闸")));
        list.findViewById(R.id.fabAdd).performClick();
        AddTimingTaskActivity form = (AddTimingTaskActivity) follow(AddTimingTaskActivity.class);
        ((EditText) form.findViewById(R.id.edName)).setText("动力回路周一分闸");
        pickDevice(form, "智能空开网关 GW-2", "1#动力回路");
        // Turning on repeat and confirming the time dialog still leaves no weekday chosen, so the
        // save is refused with the period toast.
        form.findViewById(R.id.llChong).performClick();
        form.findViewById(R.id.llTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        save(form);
        assertEquals("请选择重复执行周期", ShadowToast.getTextOfLatestToast());
        ((CheckBox) ((ViewGroup) form.findViewById(R.id.llWeekSelect)).getChildAt(1)).performClick();
        save(form);
        assertTrue(waitFor(form::isFinishing));
        assertEquals("周一", ((TextView) inRow(list, "动力回路周一分闸", R.id.tvText)).getText().toString());
        inRow(list, "动力回路周一分闸", R.id.itemView).performClick();
        // Reopening the saved task must show the circuit picked for GW-2.
        shows(follow(AddTimingTaskActivity.class).getWindow().getDecorView(), "1#动力回路");
    }

    @Test
    public void aPeriodIsAddedThroughItsForm() throws Exception {
        tile(gateways(), 1).performClick();
        AirSwitchTimingActivity timing = (AirSwitchTimingActivity) follow(AirSwitchTimingActivity.class);
        ((ViewPager) timing.findViewById(R.id.viewpager)).setCurrentItem(1);
        View list = page(timing, TimeControlFragment.class);
        shows(list, "办公区下班时段断电");
        list.findViewById(R.id.fabAdd).performClick();
        AddTimingControlActivity form = (AddTimingControlActivity) follow(AddTimingControlActivity.class);
        ((EditText) form.findViewById(R.id.edName)).setText("插座回路午间时段断电");
        // A null gateway keeps the first gateway, whose two circuits are picked.
        pickDevice(form, null, "1#照明回路", "2#插座回路");
        save(form);
        assertTrue(waitFor(form::isFinishing));
        // its row counts its two devices, not issued yet, and its details list them
        assertEquals("2", ((TextView) inRow(list, "插座回路午间时段断电", R.id.tvNum)).getText().toString());
        assertEquals("未下发", ((TextView) inRow(list, "插座回路午间时段断电", R.id.tvFa)).getText().toString());
        inRow(list, "插座回路午间时段断电", R.id.itemView).performClick();
        Activity saved = follow(AddTimingControlActivity.class);
        RecyclerView devices = saved.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> devices.getAdapter().getItemCount() == 2));
        // No gateway was chosen, so the saved period's module is the first gateway.
        assertEquals("智能空开网关 GW-1", editedModule(saved));

        // a repeating period without its times is refused with the check's message, and the list goes on loading
        list.findViewById(R.id.fabAdd).performClick();
        Activity bare = follow(AddTimingControlActivity.class);
        ((EditText) bare.findViewById(R.id.edName)).setText("插座回路夜间时段断电");
        pickDevice(bare, null, "2#插座回路");
        bare.findViewById(R.id.llChong).performClick();
        ((CheckBox) ((ViewGroup) bare.findViewById(R.id.llWeekSelect)).getChildAt(1)).performClick();
        save(bare);
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择起止时间")));
        assertFalse(bare.isFinishing());
        // A fresh timing screen reloads the periods: the saved one appears and the refused one
        // must be absent.
        tile(gateways(), 1).performClick();
        AirSwitchTimingActivity again = (AirSwitchTimingActivity) follow(AirSwitchTimingActivity.class);
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        View periods = page(again, TimeControlFragment.class);
        shows(periods, "插座回路午间时段断电");
        assertFalse(texts(periods).contains("插座回路夜间时段断电"));
    }

    @Test
    public void aPeriodTaskThatIsNotLockedOpensForEditing() throws Exception {
        tile(gateways(), 1).performClick();
        AirSwitchTimingActivity timing = (AirSwitchTimingActivity) follow(AirSwitchTimingActivity.class);
        ((ViewPager) timing.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tasks with status "1" are skipped, and the first other period task (type=2) must open
        // its form and show its name.
        JSONObject task = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/api/air_switch_operation?type=2").getData())
                .stream().map(JSONObject.class::cast).filter(t -> !"1".equals(t.getString("status"))).findFirst().get();
        inRow(timing.getWindow().getDecorView(), task.getString("name"), R.id.itemView).performClick();
        Activity form = follow(AddTimingControlActivity.class);
        shows(form.getWindow().getDecorView(), task.getString("name"));
        assertEquals("智能空开网关 GW-1", editedModule(form));
    }

    @Test
    public void aCircuitOpensItsReadings() throws Exception {
        // A circuit row opens its box info screen, which must show the reading 18.6kWh.
        inRow(gateways(), "1#照明回路空开", R.id.viewItem).performClick();
        Activity box = follow(BoxInfoActivity.class);
        shows(box.getWindow().getDecorView(), "18.6kWh");
    }
}
