/*
 * Chrome client for the video web screen. It passes the non-video view, the video container, the
 * loading view and the WebView to VideoEnabledWebChromeClient, and overrides onProgressChanged
 * only to log load progress under the tantv tag.
 */
package com.calratro.iot.user.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.third.widget.webview.VideoEnabledWebChromeClient;
import com.android.third.widget.webview.VideoEnabledWebView;

/**
 * 视频页面加载辅助工具
 *
 */
class VideoChromeClient extends VideoEnabledWebChromeClient {

    final VideoWebActivity activity;

    VideoChromeClient(VideoWebActivity activity, View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingView, webView);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.d("tantv", "process: " + newProgress);
    }
}
