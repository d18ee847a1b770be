// Stand-in for the update library com.xuexiang.xupdate (no registry serves it): written from its
// callers, it fetches the version answer over HTTP with okhttp, asks the person, and downloads the update.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

/** The app's own HTTP client for the update check; the check calls it off the main thread. */
public interface IUpdateHttpService {
    /**
     * The library's real interface also declares asyncPost, download and cancelDownload.
     */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        /** The request or its answer failed; the check reports the failure. */
        void onError(Throwable throwable);
    }
}
