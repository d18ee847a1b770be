package com.android.third.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Web view for pages with video; with a {@link VideoEnabledWebChromeClient} it plays them full
 * screen, and it leaves full screen when it is taken off the window.
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVideoFullscreen() {
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Only a VideoEnabledWebChromeClient is tracked; any other client or null clears it, so
        // isVideoFullscreen reads false.
        videoEnabledWebChromeClient = client instanceof VideoEnabledWebChromeClient
                ? (VideoEnabledWebChromeClient) client : null;
        super.setWebChromeClient(client);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Full screen is left before detaching, so the activity's content is shown again and the
        // video view is taken out.
        if (isVideoFullscreen()) {
            videoEnabledWebChromeClient.onHideCustomView();
        }
        super.onDetachedFromWindow();
    }
}
