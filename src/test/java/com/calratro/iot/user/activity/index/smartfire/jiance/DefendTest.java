/*
 * Exercises the defence screen that is reached from a monitor tab row for one named room,
 * comparing what it shows with records fetched over HTTP. room fetches the room list and picks the
 * record by name. defence taps the room's row and follows to the screen. buttonFollows reads which
 * drawable resource the arm button was created from. The tests use these to check the doors, the
 * records and arming, and the opening of a door through a password dialog.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.ElecDefendActivity;
import com.calratro.iot.user.util.http.HttpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The defence tab: a room's doors, their openings, and arming or disarming the room. */
public class DefendTest extends MonitorTest {

    private static final String ROOM = "1号楼1层配电箱";

    /** The stand-in's record of the room. */
    private static JSONObject room() {
        // The room is fetched again on each call, so state changes made by the screen are seen;
        // findFirst().get() throws NoSuchElementException if no record has the name.
        return JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot-server.example/api/important_parts/imp_gas").getData())
                .stream().map(JSONObject.class::cast).filter(r -> ROOM.equals(r.getString("name"))).findFirst().get();
    }

    private static ElecDefendActivity defence() throws Exception {
        inRow(tab(R.string.tab_menu_smart_elec_monitor_defend), ROOM, R.id.viewItem).performClick();
        return (ElecDefendActivity) follow(ElecDefendActivity.class);
    }

    /** The button shows what a tap does: arm a disarmed room (state 0), disarm an armed one. */
    private static boolean buttonFollows(ImageView button, String state) {
        // A button with no drawable counts as resource 0, which matches neither icon;
        // getCreatedFromResId is Robolectric's record of the resource that a drawable came from.
        int shown = button.getDrawable() == null ? 0 : shadowOf(button.getDrawable()).getCreatedFromResId();
        // For example, state "0" expects icon_bufang, and any other state, such as "1", expects
        // icon_chefang.
        return shown == ("0".equals(state) ? R.drawable.icon_bufang : R.drawable.icon_chefang);
    }

    @Test
    public void aRoomShowsItsDoorsAndRecordsAndItsButtonArmsOrDisarmsIt() throws Exception {
        ElecDefendActivity screen = defence();
        View shown = screen.getWindow().getDecorView();
        // Doors are requested by the room's id; only the first door's name and the first record's
        // message are checked.
        JSONArray doors = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot-server.example/service/door?importId=" + room().getString("id")).getData());
        shows(shown, doors.getJSONObject(0).getString("deviceName"));
        JSONArray records = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot-server.example/service/door/record").getData());
        shows(shown, records.getJSONObject(0).getString("message"));
        ImageView button = screen.findViewById(R.id.ivButton);
        // The state is taken before the tap, so the final wait needs a changed server state and a
        // button matching that new state, not only a redraw.
        String before = room().getString("state");
        assertTrue(waitFor(() -> buttonFollows(button, before)));
        button.performClick();
        assertTrue(waitFor(() -> !before.equals(room().getString("state")) && buttonFollows(button, room().getString("state"))));
    }

    @Test
    public void aDoorOpensWithTheAccountsPassword() throws Exception {
        View shown = defence().getWindow().getDecorView();
        // tvButton belongs to a door row that exists only after layout, so the lookup runs on
        // laidOut(shown) inside the wait.
        assertTrue(waitFor(() -> laidOut(shown).findViewById(R.id.tvButton) != null));
        shown.findViewById(R.id.tvButton).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etPassword)).setText("demo123");
        password.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
