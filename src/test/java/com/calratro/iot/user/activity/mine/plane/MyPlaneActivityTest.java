/*
 * Opens the plans screen with a title extra and checks that it lists both the power-outage and the
 * fire emergency plans.
 */
package com.calratro.iot.user.activity.mine.plane;

import android.content.Intent;

import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;

public class MyPlaneActivityTest extends MessageScreens {

    @Test
    public void listsThePlans() throws Exception {
        MyPlaneActivity plans = open(MyPlaneActivity.class, new Intent().putExtra("key_title", "我的方案"));
        shows(plans, "停电应急预案", "火灾应急预案");
    }
}
