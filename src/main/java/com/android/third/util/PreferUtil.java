package com.android.third.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.third.bcache.BFactoryHelper;

/**
 * Key-value settings kept in the app's shared preferences file. Made by the bean factory, it reads
 * the application context from there.
 */
public class PreferUtil {

    private static final String PREFS_NAME = "gcache";

    private SharedPreferences preferences;

    /**
     * The file is opened on first use, not at construction. The factory's context only has to be
     * ready by the first read or write.
     */
    protected SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = BFactoryHelper.getBFactory().getContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * The first default is used when the key is missing, null when none is given.
     */
    public String getString(String key, String... defValue) {
        // An explicit null array, such as (String[]) null, falls back the same way as passing no
        // default.
        return getPreferences().getString(key, defValue != null && defValue.length > 0 ? defValue[0] : null);
    }

    /**
     * The first default is used when the key is missing, 0 when none is given.
     */
    public int getInt(String key, int... defValue) {
        return getPreferences().getInt(key, defValue != null && defValue.length > 0 ? defValue[0] : 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void deleteForKey(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public void clear() {
        // This removes every key in the gcache file, including keys that other code wrote.
        getPreferences().edit().clear().apply();
    }
}
