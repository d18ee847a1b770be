/*
 * Web-based video player screen. onCreate builds the WebView through the setupToolbar override,
 * then loads the intent's URL, or an inline notice when there is no network. A VideoChromeClient
 * moves video between two layouts and reports fullscreen changes, which initToolbar turns into
 * window flags. The url field survives state save and restore and is loaded again in onResume
 * while the WebView is still empty. Back walks the WebView history before finishing, and the
 * WebView's pause, resume and destroy follow the activity's lifecycle.
 */
package com.calratro.iot.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.android.third.widget.webview.VideoEnabledWebChromeClient;
import com.android.third.widget.webview.VideoEnabledWebView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.base.CustomWebViewClient;
import com.calratro.iot.user.util.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * WebView视频播放
 */
public class VideoWebActivity extends BaseCompatActivity {

    private static final String LOG_TAG = "VideoActivity";

    private VideoEnabledWebView webView;
    LinearLayout waitLayout;
    /**
     * The page to play. It is set from the key_url extra or restored state, and onResume reloads
     * it when the WebView shows nothing.
     */
    private String url;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A blank url is not saved, so a restored instance keeps url null and onResume will not
        // load it.
        if (StringUtils.isNotBlank(url)) {
            outState.putString("key_url", url);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so a restored url is not used by loadFromExtras; only the
        // check in onResume picks it up.
        if (savedInstanceState.containsKey("key_url")) {
            url = savedInstanceState.getString("key_url");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is fixed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comm_video_web);
        // Passing true gives the toolbar a navigation icon; this override also builds the whole
        // WebView, so it must run before loadFromExtras, which loads into webView.
        setupToolbar(true);
        loadFromExtras();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setupToolbar(boolean setNavigationIcon) {
        super.setupToolbar(setNavigationIcon);

        CustomWebViewClient webViewClient = new CustomWebViewClient(context);
        // waitLayout is looked up right after the listener is set, and both happen before
        // loadFromExtras starts the first load.
        webViewClient.setPageListener(new VideoPageListener(this));
        waitLayout = findViewById(R.id.wait_layout);
        webView = findViewById(R.id.wvContent);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.requestFocus();

        // These interfaces are removed before JavaScript is enabled below, so pages loaded here
        // cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings ws = webView.getSettings();
        ws.setSavePassword(false);
        ws.setSaveFormData(true);   // 保存表单数据
        ws.setJavaScriptEnabled(true);  // 开启JavaScript
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setSupportMultipleWindows(false);

        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, so a changed page
        // can show old content until that cache is gone.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        // 10485760 bytes is 10 × 1024 × 1024.
        ws.setAppCacheMaxSize(10485760L);// webview缓存大小上限10M
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        ws.setUseWideViewPort(true);    // 将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小
        ws.setAllowFileAccess(true);    // 设置可以访问文件

        // The database cache and the app cache share one folder, webcache under the app's files
        // directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        Log.i(LOG_TAG, "cacheDirPath=" + cacheDirPath);
        ws.setDatabasePath(cacheDirPath);   // 设置数据库缓存路径
        ws.setAppCachePath(cacheDirPath);   // 设置app缓存路径
        ws.setAppCacheEnabled(true);    // 开启app缓存功能

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        // Both layouts come from the same content view, so activity_comm_video_web must contain
        // nonVideoLayout and videoLayout.
        VideoEnabledWebChromeClient webChromeClient = new VideoChromeClient(this, nonVideoLayout, videoLayout, null, webView);
        // Each fullscreen change from the chrome client is mirrored into the window flags.
        webChromeClient.setOnToggledFullscreen(fullscreen -> {
            initToolbar(fullscreen);
        });
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Fullscreen and keep-screen-on are set or cleared together, so the screen stays awake only
     * while a video is fullscreen. Leaving fullscreen also restores the visible system UI.
     */
    private void initToolbar(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Using |= adds each flag without disturbing the others in attrs.flags, and the else
            // branch removes them with &= ~.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void loadFromExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_title")) {
            setTitle(intent.getStringExtra("key_title"));
        } else {
            setTitle("视频播放");
        }
        // Without key_url nothing is loaded, and the activity stays open with an empty WebView.
        if (intent.hasExtra("key_url")) {
            url = intent.getStringExtra("key_url");
            // The url is stored even when offline, so onResume can load it once the network is
            // back. The notice is loaded as inline HTML with no base URL.
            if (!AppUtils.isNetworkConnected(this)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
                // The %s is replaced by the notice text inside a centered div below two line
                // breaks.
                String msg = String.format(Locale.CHINA, "<br/><br/><div align='center'>%s</div>", "没有检测到可用网络，请检查网络是否开启！");
                webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the back key's ACTION_DOWN is handled here; its ACTION_UP and all other keys take
        // the default dispatch.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        } else {
            // Back steps through the WebView history and finishes the activity only from the first
            // page. Returning true consumes the down event.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
    }

    // 通过反射调用WebView的onPause
    @Override
    protected void onPause() {
        try {
            // A null Object[] means the method takes no arguments. Every reflection failure is
            // only logged, so super.onPause still runs.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // WebView is resumed before super.onResume, in the reverse order of onPause.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onResume();
        // The reload check is guarded on its own, so any failure in it is only logged.
        try {
            if (AppUtils.isNetworkConnected(this)) {
                // A null or blank-page current URL means the saved page has not loaded yet, for example
                // when the activity started offline and shows the inline notice, so the saved URL is
                // loaded once the network returns.
                if ((webView.getUrl() == null || "about:blank".equals(webView.getUrl())) && StringUtils.isNotBlank(url)) {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Exceptions from destroy are logged, so super.onDestroy always runs.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
