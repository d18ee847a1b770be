/*
 * Shows the graphic fragment's waiting overlay while a page loads in its web view and hides it
 * when the page finishes, using the page hooks of CustomWebViewClient.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.calratro.iot.user.activity.base.CustomWebViewClient;

/**
 * 网页加载状态监听
 */
class GraphicWebViewListener implements CustomWebViewClient.PageListener {
    final GraphicFragment fragment;

    GraphicWebViewListener(GraphicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        fragment.waitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // GONE, rather than INVISIBLE, also removes the overlay from the layout.
        fragment.waitLayout.setVisibility(View.GONE);
    }

}
