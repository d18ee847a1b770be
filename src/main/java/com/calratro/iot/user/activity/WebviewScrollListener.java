/*
 * Scroll and title listener for the generic web screen. Only onReceivedTitle changes anything: it
 * sets the activity title to a non-blank page title when showTitle is on.
 */
package com.calratro.iot.user.activity;

import android.webkit.WebView;

import com.android.third.util.StringUtils;
import com.android.third.widget.webview.ProgressWebView;

/**
 * 页面滚动监听器
 *
 */
class WebviewScrollListener implements ProgressWebView.ScrollInterface {

    final WebviewActivity activity;

    WebviewScrollListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        activity.webView.getScaleY();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Blank titles are ignored, so a title that was set earlier stays in place.
        if (activity.showTitle && StringUtils.isNotBlank(title)) {
            activity.setTitle(title);
        }
    }
}
