/*
 * Builds the app's cache DAO through the bean factory over the app's own database helper, then
 * checks save, find, exists and delete against it. Rows are keyed by an id together with a cache
 * type. A second save under the same key replaces the content instead of adding a row, and a
 * delete removes only its own key.
 */
package com.android.third.database;

import android.app.Application;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.UserDataDbHelper;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's cache DAO, made by the bean factory, over the app's real database helper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCacheDaoTest {

    @Test
    public void savedRowsAreReadBackAndReplaced() {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the preferences test, the factory gets a real helper here, and the DAO bean is
        // built over it.
        BFactoryHelper.init(app, new UserDataDbHelper(app));
        UserCacheDao dao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        assertSame(dao, BFactoryHelper.getBFactory().getBean(UserCacheDao.class));

        // Nothing has been saved yet, so a lookup gives null rather than an empty item.
        assertNull(dao.findCache("u1", UserCacheType.USERS));
        dao.saveCache("u1", UserCacheType.USERS, "{\"name\":\"first\"}");
        dao.saveCache("u2", UserCacheType.USERS, "{\"name\":\"other\"}");
        // Saving u1 again must overwrite the first content, as the read below proves.
        dao.saveCache("u1", UserCacheType.USERS, "{\"name\":\"second\"}");

        UserCacheItem item = dao.findCache("u1", UserCacheType.USERS);
        assertEquals("{\"name\":\"second\"}", item.getContent());
        assertEquals(UserCacheType.USERS, item.getCacheType());
        assertEquals("{\"name\":\"other\"}", dao.findCache("u2", UserCacheType.USERS).getContent());
        // Same id, other type: the type is part of the key, so this finds nothing.
        assertNull(dao.findCache("u1", UserCacheType.RINGTONE));

        // Delete reports true for a row that existed and leaves u2 in place.
        assertTrue(dao.deleteCache("u1", UserCacheType.USERS));
        assertFalse(dao.existsCache("u1", UserCacheType.USERS));
        assertTrue(dao.existsCache("u2", UserCacheType.USERS));
    }
}
