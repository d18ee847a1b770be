package com.calratro.iot.user.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class FileOpener {

    /**
     * Opens the file in an app that views its type, through the app's file provider.
     */
    public void openFile(Context context, File file) {
        // The authority must match the provider declared in the manifest, and the file must sit in
        // a folder it shares, or IllegalArgumentException follows.
        Uri uri = FileProvider.getUriForFile(context, "com.calratro.iot.user.fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, FileUtils.getMimeType(file));
        // The read grant lets the viewer open the content URI. NEW_TASK allows a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException to the caller when no app views the type.
        context.startActivity(intent);
    }
}
