package com.calratro.iot.user.activity.setting;

import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;

public class PushSubscriptionActivityTest extends MessageScreens {

    @Test
    public void listsThePushSettingsOfEachEvent() throws Exception {
        PushSubscriptionActivity push = open(PushSubscriptionActivity.class, null);
        shows(push, "火警", "故障");
    }
}
