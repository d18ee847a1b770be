package com.calratro.iot.user.activity;

import android.content.Intent;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends MessageScreens {

    @Test
    public void reportTabShowsTheDailyReport() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rbtnReportInfo).performClick();
        shows(main, "1260.5", "412.6");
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
