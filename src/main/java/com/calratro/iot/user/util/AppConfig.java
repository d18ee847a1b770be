/*
 * Reports the size of the app's cache folder and empties it, using the context that the bean
 * factory holds.
 */
package com.calratro.iot.user.util;

import android.content.Context;

import com.android.third.bcache.BFactoryHelper;

import java.io.File;

/**
 * 应用配置与缓存（由 bean 工厂提供单例）
 */
public class AppConfig {

    private Context getContext() {
        return BFactoryHelper.getBFactory().getContext();
    }

    /**
     * Bytes held by the app's cache folder.
     */
    public long getCacheSize() {
        return (long) FileUtils.getDirSize(getContext().getCacheDir().getAbsolutePath(), 1);
    }

    /**
     * Empties the app's cache folder.
     */
    public void clearCache() {
        // Only the folder's contents are removed and the folder itself stays; listFiles gives null
        // if the folder cannot be listed.
        File[] children = getContext().getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, since File.delete fails on a non-empty directory.
        file.delete();
    }
}
