/*
 * Sends the refresh click to the web view fragment, which clears its caches and replays its last
 * load.
 */
package com.calratro.iot.user.fragment;

import android.view.View;

class WebviewRefreshListener implements View.OnClickListener {

    final Fragment_Webview webview;

    WebviewRefreshListener(Fragment_Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onClick(View view) {
        webview.clearCacheAndReload();
    }
}
