/*
 * Drives the air switch tab of the monitor screens. A switch row's config or point button opens a
 * screen, and each test checks that screen. The screen is checked either against the server's
 * data, fetched through HttpUtil with the app's auth, or against the requests it sends. Those
 * requests are read from the server log, which is attached only for that step.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchConfigActivity;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.MeasurePointVO;

import org.junit.Test;

import lecho.lib.hellocharts.view.LineChartView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

/** The air switch tab: the switches of the first pollution source and their configuration. */
public class AirSwitchTest extends MonitorTest {

    @Test
    public void aSwitchsConfigShowsItsLimits() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_air_switch);
        inRow(tab, "喷涂线智能空开 K-1", R.id.tvConfig).performClick();
        Activity config = follow(AirSwitchConfigActivity.class);
        // The switch is found by name in the real-time data; its undervoltage and overvoltage,
        // joined by a hyphen, form the range the config screen must show.
        JSONObject limits = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/real_time_monitor/real_time_data_first")
                .getData()).stream().map(JSONObject.class::cast).filter(k -> "喷涂线智能空开 K-1".equals(k.getString("name"))).findFirst().get();
        shows(config.getWindow().getDecorView(), limits.getString("undervoltage") + "-" + limits.getString("overvoltage"));
    }

    @Test
    public void aRemoteConfiguredSwitchShowsItsOptions() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_air_switch);
        inRow(tab, "烘干线智能空开 K-2", R.id.tvConfig).performClick();
        // K-2 opens the remote config screen rather than AirSwitchConfigActivity.
        Activity config = follow(RemoteConfigActivity.class);
        shows(config.getWindow().getDecorView(), "漏电动作值(mA)");
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The log is written in UTF-8 and read back in UTF-8, so the Chinese option names survive
        // the round trip.
        server.setLog(new PrintStream(sent, true, "UTF-8"));
        // Child 1 of llRemote is taken as the leakage option row, and 120 is typed into its value.
        View leakage = ((ViewGroup) config.findViewById(R.id.llRemote)).getChildAt(1);
        ((EditText) leakage.findViewById(R.id.etValue)).setText("120");
        config.findViewById(R.id.btnIssued).performClick();
        // The check icon leaving the row marks the issue as done. The read is then waited for, so
        // the log holds both requests before the issued parameters are checked.
        assertTrue(waitFor(() -> leakage.findViewById(R.id.iv_check).getVisibility() != View.VISIBLE));
        config.findViewById(R.id.btnRead).performClick();
        assertTrue(waitFor(() -> sent.toString().contains("/config_options/read?")));
        String log = sent.toString("UTF-8");
        assertTrue(log, log.contains("/config_options/issued?") && log.contains("identifyCode=leakage&") && log.contains("value=120"));
        server.setLog(null);
    }

    @Test
    public void theSearchButtonListsTheOptionsOfItsName() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_air_switch);
        inRow(tab, "烘干线智能空开 K-2", R.id.tvConfig).performClick();
        Activity config = follow(RemoteConfigActivity.class);
        // Waits for the options to load, so the search filters a full list.
        shows(config.getWindow().getDecorView(), "过载电流(A)");
        ((EditText) config.findViewById(R.id.etSearch)).setText("漏电");
        config.findViewById(R.id.btnSearch).performClick();
        ViewGroup options = config.findViewById(R.id.llRemote);
        // Searching 漏电 must leave exactly one option row, the leakage one.
        assertTrue(waitFor(() -> options.getChildCount() == 1 && texts(options).contains("漏电动作值(mA)")));
    }

    @Test
    public void aSwitchsRowShowsItsPointsAndOpensTheirCurve() throws Exception {
        View tab = tab(R.string.tab_index_fun_jiance_air_switch);
        // The row holding the point name 合分闸 has a controlled icon that opens the point's
        // full-screen curve.
        inRow(tab, "合分闸", R.id.ivControlled).performClick();
        Activity curve = follow(PointRecFullScreenActivity.class);
        shows(curve.getWindow().getDecorView(), "合分闸");
        // it draws the point's records
        String point = ((MeasurePointVO) curve.getIntent().getSerializableExtra("extra_data")).getId();
        JSONArray curves = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://server.example/api/graph/double_graph", "{\"id\":\"" + point + "\"}").getData());
        // Each element of the answer is one curve's record array; their sizes are summed, and a
        // null answer counts as zero records.
        int recorded = curves == null ? 0 : curves.stream().mapToInt(c -> ((JSONArray) c).size()).sum();
        assertTrue("the point has no records", recorded > 0);
        LineChartView chart = curve.findViewById(R.id.power_state_chart);
        // The lines together must draw exactly as many values as the server returned records.
        assertTrue(waitFor(() -> chart.getLineChartData().getLines().stream().mapToInt(l -> l.getValues().size()).sum() == recorded));
    }
}
