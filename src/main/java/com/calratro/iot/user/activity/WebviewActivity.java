/*
 * Generic in-app browser screen driven by intent extras. It can hide the toolbar, sets the title,
 * and loads key_url, or closes at once when there is no URL. If the layout has the date controls,
 * a DatePopView picks the date, and the matching report page is loaded in the same WebView. The
 * refresh button clears every WebView cache before loading again. Back, the base close action and
 * key events all resolve in the same order: a showing date popup first, then WebView history, then
 * closing. For two titles, closing loads a logout page instead of destroying the WebView at once.
 */
package com.calratro.iot.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.android.third.widget.webview.ProgressWebView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.base.CustomWebViewClient;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.ApiUtils;
import com.calratro.iot.user.widget.calendar.DatePopView;
import com.calratro.iot.user.widget.calendar.DateView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebviewActivity extends BaseCompatActivity implements View.OnClickListener {

    private static final String LOG_TAG = "WebviewActivity";
    /**
     * Shared by setupToolbar and clearWebViewCache, so the folder handed to the WebView is the
     * same one that gets deleted.
     */
    public static final String CACHE_DIR_NAME = "/webcache";

    ProgressWebView webView;
    LinearLayout waitLayout;
    private String url;

    private DateView dateView;
    private DatePopView datePopView;
    private boolean hideTitle;
    boolean showTitle;       //需要标题
    /**
     * Besides the toolbar text, title decides the close icon and the logout call in onDestroy.
     */
    String title;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (StringUtils.isNotBlank(url)) {
            outState.putString("key_url", url);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("key_url")) {
            url = savedInstanceState.getString("key_url");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hideTitle must be known before setContentView, because the no-title window feature has
        // to be requested first.
        if (getIntent().hasExtra("key_hidden_title")) {
            hideTitle = getIntent().getBooleanExtra("key_hidden_title", false);
        }

        if (hideTitle) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.webkit_toolbar);
        // hideTitle is passed as setNavigationIcon, so the navigation icon is requested only when
        // the title is hidden.
        setupToolbar(hideTitle);
        loadFromExtras();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setupToolbar(boolean setNavigationIcon) {
        super.setupToolbar(setNavigationIcon);
        if (hideTitle) {
            hideToolbar();
        }

        // Each date control is optional and wired only if the layout has it. datePopView exists
        // only when dvQueryDate is present.
        ImageView ivPreDate = findViewById(R.id.ivPreDate);
        if (ivPreDate != null) {
            ivPreDate.setOnClickListener(this);
        }
        ImageView ivNextDate = findViewById(R.id.ivNextDate);
        if (ivNextDate != null) {
            ivNextDate.setOnClickListener(this);
        }
        dateView = findViewById(R.id.dvQueryDate);
        // 初始化日期选择弹窗
        if (dateView != null) {
            datePopView = new DatePopView(this);
            dateView.setValue(datePopView);
            // Every value change from the popup loads the report for the popup's selected date.
            datePopView.addValueListener((value, oldValue, which) -> {
                onDateSelected(value, oldValue, which);
            });
        }

        // Used without a null check, so the webkit_toolbar layout must contain ibtnRefresh.
        findViewById(R.id.ibtnRefresh).setOnClickListener(this);
        CustomWebViewClient webViewClient = new CustomWebViewClient(context);
        webViewClient.setPageListener(new WebviewPageListener(this));
        waitLayout = findViewById(R.id.wait_layout);
        webView = findViewById(R.id.wvContent);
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

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        ws.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小

        // The database cache and the app cache share this one folder, which clearWebViewCache
        // later deletes.
        String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        ws.setDatabasePath(cacheDirPath);   // 设置数据库缓存路径
        ws.setAppCachePath(cacheDirPath);   // 设置app缓存路径
        ws.setAppCacheEnabled(true);    // 开启app缓存功能

        webView.setOnCustomScroolChangeListener(new WebviewScrollListener(this));
    }

    private void onDateSelected(String value, String oldValue, String which) {
        // The listener's three arguments are ignored, and the date is read back from datePopView.
        loadReport(datePopView.getSelectDate());
    }

    private void loadFromExtras() {
        if (getIntent().hasExtra("key_webview_showtitle")) {
            showTitle = getIntent().getBooleanExtra("key_webview_showtitle", false);
        }
        if (getIntent().hasExtra("key_title")) {
            title = getIntent().getStringExtra("key_title");
        }
        // These two titles get a close icon, and onDestroy sends a logout for them as well when the
        // screen closes.
        if ("设备说".equals(title) || ("设备邦".equals(title))) {
            // Needs the toolbar that setupToolbar built, which is why onCreate calls
            // loadFromExtras after it.
            toolbar.setNavigationIcon(R.drawable.icon_close);
        }
        setTitle(title);
        if (getIntent().hasExtra("key_url")) {
            url = getIntent().getStringExtra("key_url");
            // The url is stored even when offline, so onResume or refresh can load it once the
            // network is back.
            if (!AppUtils.isNetworkConnected(this)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
                String msg = String.format(Locale.CHINA, "<br/><br/><div align='center'>%s</div>", "没有检测到可用网络，请检查网络是否开启！");
                webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url);
            }
        } else {
            // With no key_url there is nothing to show, so the screen closes immediately.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both date steps go through datePopView, so these buttons need dvQueryDate in the
            // layout.
            case R.id.ivPreDate:// 前一天
                datePopView.shiftDays(1);
                break;
            case R.id.ivNextDate:// 后一天
                datePopView.shiftDays(-1);
                break;
            case R.id.ibtnRefresh:
                refresh();
                break;
        }
    }

    /**
     * 滚动到页面顶部
     */
    @Override
    protected void onDoubleTap() {
        super.onDoubleTap();
        webView.scrollTo(0, 0);
    }

    /**
     * 加载指定日期的报表
     */
    private void loadReport(String selectDate) {
        Map<String, String> param = new HashMap<>();
        // Dashes are removed, so a yyyy-MM-dd value becomes yyyyMMdd before it is added as the
        // date parameter.
        String date = selectDate.replaceAll("-", "");
        param.put("date", date);
        // This local url shadows the field. A report page is shown, but the field still holds the
        // original extra, which refresh and onResume keep using.
        String url = ApiUtils.HttpUtil.buildUrl("https://report.example/app/page/report", param);
        webView.loadUrl(url);
    }

    private void refresh() {
        try {
            // The caches are cleared first, so the load or reload that follows cannot use them.
            clearWebViewCache();
            if (!AppUtils.isNetworkConnected(this)) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
                String msg = String.format(Locale.CHINA, "<br/><br/><div align='center'>%s</div>", "没有检测到可用网络，请检查网络是否开启！");
                webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
            } else {
                // With no current page, the stored url is loaded; otherwise the current page,
                // which may be a report, is reloaded.
                if (webView.getUrl() == null && StringUtils.isNotBlank(url)) {
                    webView.loadUrl(url);
                } else {
                    webView.reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the date popup shows, any key event, not only back, dismisses it and is consumed.
        if (dateView != null && dateView.isPopupShowing()) {
            dateView.dismissIfShowing();
            return true;
        }
        int keyCode = event.getKeyCode();
        // Only the back key's ACTION_DOWN reaches the history step below; all other events take
        // the default dispatch.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same order as dispatchKeyEvent: dismiss the popup, else go back in history, else fall
        // through to the default back handling.
        if (dateView != null && dateView.isPopupShowing()) {
            dateView.dismissIfShowing();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void closeActivity() {
        // The base class's closeActivity path follows the same popup, then history, then close
        // order.
        if (dateView != null && dateView.isPopupShowing()) {
            dateView.dismissIfShowing();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.closeActivity();
        }
    }

    @Override
    protected void onPause() {
        try {
            // A null Object[] means no arguments. Reflection failures are only logged, so
            // super.onPause still runs.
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
        try {
            if (AppUtils.isNetworkConnected(this)) {
                // The stored url is loaded only when there is a network and the WebView has no
                // current URL at all.
                if (webView.getUrl() == null && StringUtils.isNotBlank(url)) {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        //退出前调用登出接口
        if (isFinishing() && "设备说".equals(title)) {
            // The logout page loads on after the screen has closed: WebviewPageListener destroys
            // the WebView once that page has finished.
            String url = buildVipCenterUrl("logout", "1");
            webView.loadUrl(url);
        } else if (isFinishing() && "设备邦".equals(title)) {
            String url = buildVipCenterUrl("logout", "2");
            webView.loadUrl(url);
        } else {
            // For any other title, or when the activity is not finishing, the WebView is destroyed
            // right here.
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Clears the cache: the in-memory and disk caches, the WebView databases, and
     * both cache directories.
     */
    public void clearWebViewCache() {
        // Each step is guarded on its own, so one failure does not skip the later ones.
        try {
            webView.clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // deleteDatabase returns false without an error when the database does not exist.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 删除应用的缓存目录
        File cacheDirFile = new File(getFilesDir().getAbsolutePath() + CACHE_DIR_NAME);
        Log.e(LOG_TAG, "appCacheDir path=" + cacheDirFile.getAbsolutePath());

        // 删除WebView缓存目录
        File webViewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e(LOG_TAG, "webviewCacheDir path=" + webViewCacheDir.getAbsolutePath());

        // Each folder is deleted only if it exists, and the folder itself is removed as well as
        // its contents.
        if (webViewCacheDir.exists()) {
            deleteFile(webViewCacheDir);
        }
        if (cacheDirFile.exists()) {
            deleteFile(cacheDirFile);
        }

    }

    /**
     * Deletes depth first: a directory's children go before the directory itself, because
     * File.delete fails on a non-empty directory. The delete results are not checked.
     */
    public void deleteFile(File file) {
        Log.i(LOG_TAG, "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File childFile : files) {
                    deleteFile(childFile);
                }
            }
            file.delete();
        } else {
            Log.e(LOG_TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }
}
