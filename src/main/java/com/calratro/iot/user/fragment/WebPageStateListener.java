/*
 * Shows the web fragment's waiting layout while a page loads and hides it when loading finishes,
 * driven by the start and finish callbacks of CustomWebViewClient.
 */
package com.calratro.iot.user.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.base.CustomWebViewClient;

class WebPageStateListener implements CustomWebViewClient.PageListener {

    final Fragment_Webview webview;

    WebPageStateListener(Fragment_Webview webview) {
        this.webview = webview;
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        webview.waitLayout.setVisibility(View.VISIBLE); //显示等待界面
        StringUtils.isNotBlank(view.getTitle());
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // GONE is used here, so the hidden wait layout also takes no space.
        webview.waitLayout.setVisibility(View.GONE); //隐藏等待界面
    }

}
