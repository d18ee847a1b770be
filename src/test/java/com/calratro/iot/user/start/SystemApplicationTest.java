/*
 * Runs with SystemApplication as the Robolectric application, so its start-up has run before each
 * test. One test writes and reads back a user-cache record through the bean factory and requires a
 * push device id. The other builds two activities and requires the application's stack clearing to
 * finish both.
 */
package com.calratro.iot.user.start;

import android.app.Activity;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the application sets up at start, and its closing of the open screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SystemApplication.class)
public class SystemApplicationTest {

    @Test
    public void startSetsUpTheDatabaseBeansAndPush() {
        // The DAO comes from the bean factory, so this lookup and the round trip below depend on
        // start-up having registered it and set up the database.
        UserCacheDao cache = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        cache.saveCache("demo", UserCacheType.USERS, "{\"id\":\"1\"}");

        assertEquals("{\"id\":\"1\"}", cache.findCache("demo", UserCacheType.USERS).getContent());
        assertNotNull(PushServiceFactory.getCloudPushService().getDeviceId());
    }

    @Test
    public void clearingTheStackClosesEveryOpenScreen() {
        // Plain activities are used, so the application must track them merely because they were
        // created, not through any subclass of its own.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();

        SystemApplication.getInstance2().clearActivitiesFromStack();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
