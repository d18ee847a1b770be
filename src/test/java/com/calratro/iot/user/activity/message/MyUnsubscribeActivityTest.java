package com.calratro.iot.user.activity.message;

import org.junit.Test;

public class MyUnsubscribeActivityTest extends MessageScreens {

    @Test
    public void listsTheUnsubscribedDevices() throws Exception {
        MyUnsubscribeActivity unsubscribed = open(MyUnsubscribeActivity.class, null);
        shows(unsubscribed, "网关 B2-GW", "温度传感器 PD-02");
    }
}
