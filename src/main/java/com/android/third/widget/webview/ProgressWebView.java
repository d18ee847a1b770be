/*
 * Shows a web page with a 3 dp horizontal progress bar. The bar is a child view of the web view
 * itself, and it is moved on every scroll so it stays at the visible top-left. The inner chrome
 * client drives the bar from the load progress. It also passes titles, and onScrollChanged passes
 * scroll positions, to one optional ScrollInterface listener. Setting another WebChromeClient on
 * this view replaces the inner one, and then the bar no longer updates.
 */
package com.android.third.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A web view with a thin loading bar along its top edge, which hides once the page has loaded.
 * The page's scrolling and title go to the {@link ScrollInterface} listener.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    public interface ScrollInterface {

        void onSChanged(int l, int t, int oldl, int oldt);

        void onReceivedTitle(WebView view, String title);
    }

    private final ProgressBar progressBar;
    private ScrollInterface scrollInterface;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A maximum of 100 matches the 0 to 100 progress that WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // WebView is an AbsoluteLayout, so its children take x and y positions; the bar starts
        // full width at 0,0.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new ProgressChromeClient());
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bar stays on the visible top edge while the page scrolls under it.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        if (scrollInterface != null) {
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value, as at the start of the next load, shows it
            // again with that value.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title also goes to the scroll listener, so one listener gets both kinds of
            // event; with none set, the title is dropped.
            if (scrollInterface != null) {
                scrollInterface.onReceivedTitle(view, title);
            }
        }
    }
}
