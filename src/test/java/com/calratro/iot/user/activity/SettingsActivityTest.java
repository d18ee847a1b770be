package com.calratro.iot.user.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends MessageScreens {

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.viewCheckUpdate).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        String title = shown(offer.getWindow().getDecorView());
        assertTrue(title, title.contains("2.6.0"));
    }
}
