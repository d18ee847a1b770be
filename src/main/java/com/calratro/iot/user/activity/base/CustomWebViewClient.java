/*
 * WebView client that intercepts special links and reports page progress. shouldOverrideUrlLoading
 * turns phone and mail links into confirmation dialogs, rewrites one chat-link form into an app
 * intent, and swallows about:blank. The dialog listeners read this client's context to start
 * activities. Page start and finish are forwarded to an optional PageListener after the base class
 * runs, load errors show a toast, and certificate errors cancel the load.
 */
package com.calratro.iot.user.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.third.util.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Web视图客户端
 */
public class CustomWebViewClient extends WebViewClient {

    /**
     * Package-visible so that DialTelClickListener and SendMailClickListener can start activities
     * with it.
     */
    Context context;

    private PageListener pageListener;
    /**
     * Both methods are called after the base WebViewClient handling; with no listener set, only
     * the base class handles these events.
     */
    public interface PageListener {
        void onPageStarted2(WebView view, String url, Bitmap favicon);
        void onPageFinished2(WebView view, String url);
    }

    public CustomWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        if (pageListener != null) {
            pageListener.onPageFinished2(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onPageStarted2(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the link itself; the dialog shows the raw
        // tel: URL.
        if (url.startsWith("tel:")) {
            ViewUtil.showAlertWithCancel(
                    context,
                    new DialTelClickListener(this, url),
                    "拨打电话",
                    String.format("%s", url),
                    "拨出",
                    "取消"
            );
            return true;
        }
        if (url.startsWith("mailto:")) {
            try {
                // Decoding is only for the dialog text, and the listener still receives the
                // encoded URL. If decoding throws, no dialog appears, but the link is still
                // consumed.
                String fullUrl = URLDecoder.decode(url, "utf-8");
                ViewUtil.showAlertWithCancel(
                        context,
                        new SendMailClickListener(this, url),
                        "发邮件",
                        String.format("%s", fullUrl.replace("mailto:", "发送至：")),
                        "确定",
                        "取消"
                );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (url.startsWith("http://wpa.qq.com/msgrd?")) {
            try {
                // Example: for a link ending "uin=123&site=x", the start is just past "uin=" and
                // the end is at "&site=", giving "123". Without "&site=" the end is -1, substring
                // throws, and the link is still consumed.
                int indexCount = url.indexOf("uin=")+ 4;
                int lastIndex = url.indexOf("&site=");
                String param = url.substring(indexCount, lastIndex);
                final String qeUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + param;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qeUrl)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // about:blank is consumed so the WebView never navigates to it; every other URL returns
        // false and loads normally.
        if("about:blank".equals(url))
        {
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.context, "信息加载出错啦！", Toast.LENGTH_LONG).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes a page with a certificate error fail to load instead of proceeding.
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }
}
