/*
 * Checks that the bean factory hands out one cached instance for each requested class, and that
 * the PreferUtil beans read and write one preferences store that outlives the factory. setUp
 * re-initialises the factory before every test, and the second test re-initialises it again in the
 * middle. Values written through a PreferUtil bean must then read back through a bean of the
 * UserPrefs subclass. Deleting one key and clearing the store are checked through that second
 * bean.
 */
package com.android.third.bcache;

import android.app.Application;
import android.content.Context;

import com.android.third.util.PreferUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BFactoryPreferencesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The database helper argument is null because these tests touch only preferences; each
        // call starts a factory with no beans yet.
        BFactoryHelper.init(context, null);
    }

    /** Sub-class of PreferUtil, as the app's UserCache is. */
    public static class UserPrefs extends PreferUtil {
    }

    @Test
    public void factoryHandsOutOneInstancePerClass() {
        BFactory factory = BFactoryHelper.getBFactory();
        PreferUtil prefs = factory.getBean(PreferUtil.class);
        assertSame(prefs, factory.getBean(PreferUtil.class));
        assertSame(prefs, BFactoryHelper.getBFactory().getBean(PreferUtil.class));
        // The cache is keyed by the exact class asked for, so a subclass gets an instance of its
        // own; the next line shows that instance is cached too.
        assertNotSame(prefs, factory.getBean(UserPrefs.class));
        assertSame(factory.getBean(UserPrefs.class), factory.getBean(UserPrefs.class));
    }

    @Test
    public void preferencesAreReadBackAfterANewStart() {
        PreferUtil prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
        prefs.saveString("accName", "13812345678");
        prefs.saveInt("nfc_checked", 1);
        prefs.saveBoolean("nfcble_statu", true);
        prefs.saveString("nfcble_mac", "00:11");

        // A new init drops the beans: the values come back from the preferences file.
        BFactoryHelper.init(context, null);
        // A different bean class, made by a new factory, still sees the saved values, so the data
        // lives in the shared preferences file and not in the bean.
        PreferUtil again = BFactoryHelper.getBFactory().getBean(UserPrefs.class);
        assertEquals("13812345678", again.getString("accName", ""));
        // The default 3 differs from the stored 1, so a pass proves the stored value was read.
        assertEquals(1, again.getInt("nfc_checked", 3));
        assertTrue(again.getBoolean("nfcble_statu", false));
        assertEquals("00:11", again.getString("nfcble_mac", null));

        again.deleteForKey("nfcble_mac");
        // Only the named key goes; the account name saved with it stays.
        assertNull(again.getString("nfcble_mac", null));
        assertEquals("13812345678", again.getString("accName", ""));

        again.clear();
        assertEquals("", again.getString("accName", ""));
        // After clear, the form with a default array falls back to its 3, and the form without one
        // gives 0.
        assertEquals(3, again.getInt("nfc_checked", new int[]{3}));
        assertEquals(0, again.getInt("nfc_checked"));
        assertFalse(again.getBoolean("nfcble_statu", false));
    }
}
