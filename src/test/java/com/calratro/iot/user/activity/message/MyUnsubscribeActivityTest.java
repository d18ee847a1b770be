package com.calratro.iot.user.activity.message;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MyUnsubscribeActivityTest extends MessageScreens {

    @Test
    public void listsTheUnsubscribedDevices() throws Exception {
        MyUnsubscribeActivity unsubscribed = open(MyUnsubscribeActivity.class, null);
        waitFor(() -> shown(unsubscribed).contains("网关 B2-GW"));
        assertTrue(shown(unsubscribed), shown(unsubscribed).contains("温度传感器 PD-02"));
    }
}
