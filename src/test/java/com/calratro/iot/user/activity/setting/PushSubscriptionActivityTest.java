package com.calratro.iot.user.activity.setting;

import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class PushSubscriptionActivityTest extends MessageScreens {

    @Test
    public void listsThePushSettingsOfEachEvent() throws Exception {
        PushSubscriptionActivity push = open(PushSubscriptionActivity.class, null);
        waitFor(() -> shown(push).contains("离线"));
        assertTrue(shown(push), shown(push).contains("火警"));
    }
}
