// Stand-in for the update library com.xuexiang.xupdate (no registry serves it): written from its
// callers, it fetches the version answer over HTTP with okhttp, asks the person, and downloads the update.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    static IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    /** The client that update checks use; without one they fetch the url themselves. */
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    /** A check for updates, shown in context. */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
