package com.calratro.iot.user.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** The pay-result screen on the served WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WXPayEntryActivityTest {

    @Test
    public void anIntentThatWeChatDidNotSendIsIgnored() {
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // only a pay response closes the screen
        assertFalse(screen.isFinishing());
    }
}
