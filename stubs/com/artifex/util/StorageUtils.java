// Stand-in for com.artifex.util (part of the PDF viewer library), which no registry serves.
package com.artifex.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The app's cache folder: on external storage when there is one, else internal. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
