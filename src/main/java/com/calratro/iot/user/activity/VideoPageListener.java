/*
 * Page listener for the video screen that shows waitLayout when a page starts loading and sets it
 * GONE when the page finishes.
 */
package com.calratro.iot.user.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.calratro.iot.user.activity.base.CustomWebViewClient;

/**
 * 视频页面监听器
 *
 */
class VideoPageListener implements CustomWebViewClient.PageListener {

    final VideoWebActivity activity;

    VideoPageListener(VideoWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for every page start, so each navigation shows the layout again.
     */
    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        // 显示加载布局
        activity.waitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // 隐藏加载布局
        activity.waitLayout.setVisibility(View.GONE);
    }
}
