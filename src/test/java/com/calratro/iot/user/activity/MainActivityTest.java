package com.calratro.iot.user.activity;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;
import com.calratro.iot.user.util.http.HttpUtil;

import org.junit.Test;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends MessageScreens {

    /** The peak load of the stand-in's report of the day or month (yyyy-MM-dd or yyyy-MM), or null. */
    private static String peakOf(String date) {
        for (Object report : JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/page/report_records").getData())) {
            if (date.equals(((JSONObject) report).getString("date"))) {
                return ((JSONObject) report).getJSONObject("loadMonitoring").getString("maxValue");
            }
        }
        return null;
    }

    /** Waits for the screen to show the text. */
    private static void expectShown(MainActivity main, String text) throws Exception {
        waitFor(() -> shown(main).contains(text));
        assertTrue(text + " in " + shown(main), shown(main).contains(text));
    }

    @Test
    public void reportTabShowsTheReportOfTheChosenDayOrMonth() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rbtnReportInfo).performClick();
        expectShown(main, peakOf(LocalDate.now().toString()));
        main.findViewById(R.id.rbtnMonth).performClick();
        expectShown(main, peakOf(YearMonth.now().toString()));
        main.findViewById(R.id.rbtnDay).performClick();
        expectShown(main, peakOf(LocalDate.now().toString()));
        for (int daysAgo = 1; daysAgo < 4; daysAgo++) {
            main.findViewById(R.id.ivPreDate).performClick();
            String peak = peakOf(LocalDate.now().minusDays(daysAgo).toString());
            expectShown(main, peak == null ? "您所选择的日期没有日报" : peak);
        }
    }

    @Test
    public void emergencyPhonesAndCameraTokenAreLoaded() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertTrue("no emergency phone", waitFor(() -> main.emergencyPhones.contains("0571-87000119")));
        assertTrue("no camera token", waitFor(() -> main.getPrefs().getString("accessToken", "").equals("at.demo-camera-token")));
    }

    @Test
    public void adOpensItsPage() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ListView ads = main.findViewById(R.id.listViewAd);
        assertTrue("no ads", waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 2));
        ads.performItemClick(null, 2, 2);
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("智能配电房巡检", page.getStringExtra("key_title"));
    }
}
