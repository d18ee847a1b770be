/*
 * Page listener for the generic web screen. On page start it shows waitLayout and, when showTitle
 * is set, picks a toolbar title. On page finish it hides waitLayout, copies the page title when
 * showTitle is set, and destroys the WebView if the activity is already destroyed.
 */
package com.calratro.iot.user.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.base.CustomWebViewClient;

/**
 * 页面监听器
 *
 */
class WebviewPageListener implements CustomWebViewClient.PageListener {

    final WebviewActivity activity;

    WebviewPageListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
        // 显示加载布局
        activity.waitLayout.setVisibility(View.VISIBLE);
        if (activity.showTitle) {
            // If the WebView already has a title from an earlier page, a fixed placeholder is
            // shown; if it has none, for example on the first load, the activity's own title is
            // used.
            if (StringUtils.isNotBlank(view.getTitle())) {
                activity.setTitle("\u6b63\u5728\u8df3\u8f6c...");
            } else {
                activity.setTitle(activity.title);
            }
        }
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // 隐藏加载布局
        activity.waitLayout.setVisibility(View.GONE);
        if (activity.showTitle) {
            // The finished page's title replaces the placeholder chosen at page start.
            activity.setTitle(view.getTitle());
        }
        // The logout page that a closed screen loads is its WebView's last.
        if (activity.isDestroyed()) {
            view.destroy();
        }
    }
}
