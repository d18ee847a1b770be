package com.android.third.widget.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that plays a page's video full screen: the video's view goes into the activity's
 * video layout while the rest of the screen is hidden, and comes back out when the page or the
 * user leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;

    private boolean isVideoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * @param activityNonVideoView the screen's content shown while no video is full screen
     * @param activityVideoView    the empty layout, normally hidden, that holds a full-screen video
     * @param loadingView          shown while a video loads, or null for the default
     * @param webView              the web view playing the videos, on which this client is set
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
                                       VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    /**
     * Told each time a video enters or leaves full screen.
     */
    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (isVideoFullscreen) {
            // Only one video at a time: the new request is refused.
            callback.onCustomViewHidden();
            return;
        }
        // The view and its callback are kept so onHideCustomView can remove the view and tell the
        // page.
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE keeps the content laid out, so it comes back in place.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is not used; this call takes the same path as the two-argument
        // one.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // A hide without a full-screen video does nothing, so both the page and the web view's
        // detach can call it.
        if (!isVideoFullscreen) {
            return;
        }
        isVideoFullscreen = false;
        // The view is taken out and the content shown again before the page is told the video is
        // hidden.
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        // Cleared after the callback, so the next full-screen request starts without the old view.
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The given loading view is made visible on every request; without one the platform's
        // default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

}
