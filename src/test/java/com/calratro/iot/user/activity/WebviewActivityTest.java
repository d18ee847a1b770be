package com.calratro.iot.user.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityTest extends MessageScreens {

    @Test
    public void fireNewsOfTheMineTabOpensItsPage() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rbtnMine).performClick();
        waitFor(() -> main.findViewById(R.id.tvFireDynamicsTitle) != null);
        main.findViewById(R.id.tvFireDynamicsTitle).performClick();
        Activity page = follow(nextStarted());
        WebView web = page.findViewById(R.id.wvContent);
        assertEquals("http://appweb.vendor.example", shadowOf(web).getLastLoadedUrl());
    }
}
