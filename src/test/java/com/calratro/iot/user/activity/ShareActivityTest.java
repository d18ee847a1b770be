/*
 * Opens the share screen, picks SMS in the popup that its share button shows, and checks that the
 * extras of the intent which follows carry the app's package name.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;
import android.widget.PopupWindow;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

public class ShareActivityTest extends MessageScreens {

    @Test
    public void sharesTheDownloadLinkBySms() throws Exception {
        ShareActivity share = open(ShareActivity.class, null);
        share.findViewById(R.id.btnShare).performClick();
        PopupWindow choices = shadowOf(app()).getLatestPopupWindow();
        choices.getContentView().findViewById(R.id.tvShareToSms).performClick();
        Intent sms = nextStarted();
        // The extras Bundle is turned into a string, so the check finds the link under whatever
        // key holds it.
        String text = String.valueOf(sms.getExtras());
        assertTrue(text, text.contains("pkgname=com.calratro.iot.user"));
    }
}
