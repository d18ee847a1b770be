/*
 * Listens to the graphic fragment's ProgressWebView for scroll changes and received page titles,
 * reaching the web view through the fragment's webView field. The title callback takes no action.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.webkit.WebView;

import com.android.third.widget.webview.ProgressWebView;

/**
 * 网页滚动监听器
 */
class GraphicScrollListener implements ProgressWebView.ScrollInterface {
    final GraphicFragment fragment;

    GraphicScrollListener(GraphicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        fragment.webView.getScaleY();
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
}
