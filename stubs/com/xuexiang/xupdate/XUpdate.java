// Stand-in for the update library com.xuexiang.xupdate (no registry serves it): written from its
// callers, it fetches the version answer over HTTP with okhttp, asks the person, and downloads the update.
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {
    /** A check for updates, shown in context. */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
