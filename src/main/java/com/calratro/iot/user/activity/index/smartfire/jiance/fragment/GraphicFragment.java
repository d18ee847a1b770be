/*
 * Shows a web-rendered diagram for the switchroom passed in the fragment arguments. On the first
 * view creation the WebView is configured, the arguments are read, and a DiagramLoader is run
 * through a GenericManager. The loader fetches gateway data from the server, and onResult chooses
 * a URL from it based on keyType and loads it, or shows an empty-data image instead. The url field
 * set there is shared state: reloadPage and onResume read it to load the page when the WebView has
 * none yet. Refresh clears the WebView caches and cache files before reloading.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.webview.ProgressWebView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.CustomWebViewClient;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.GatewayVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.DefeneParams;
import com.calratro.iot.user.widget.calendar.DatePopView;
import com.calratro.iot.user.widget.calendar.DateView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class GraphicFragment extends BaseFragment implements View.OnClickListener
{
    public static final String cacheDir = "/webcache";
    private static final String logTag = "WebviewActivity";
    private View rootView;
    ProgressWebView webView;
    LinearLayout waitLayout;
    private String url;
    private ImageView dataNullView;
    private GraphicFragment.DiagramLoader diagramLoader;
    private DatePopView datePopView;
    private DateView dateView;
    private String keyType;
    private GenericManager task;
    private SwitchroomVO switchroom;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance, so later calls reuse
        // the same WebView and page and do not repeat the diagram request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.webkit, container, false);
            initView();
            initData();
        }
        // A reused rootView can still be attached to the previous container, and adding a view
        // that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // 日期设置
        ImageView ivPreDate = (ImageView) rootView.findViewById(R.id.ivPreDate);
        // The date arrows are optional in the layout and get a listener only when present, while
        // ibtnRefresh is looked up without a null check.
        if (ivPreDate != null) ivPreDate.setOnClickListener(this);
        ImageView ivNextDate = (ImageView) rootView.findViewById(R.id.ivNextDate);
        if (ivNextDate != null) ivNextDate.setOnClickListener(this);
        dateView = (DateView) rootView.findViewById(R.id.dvQueryDate);
        rootView.findViewById(R.id.ibtnRefresh).setOnClickListener(this);
        CustomWebViewClient webViewClient = new CustomWebViewClient(getContext());
        webViewClient.setPageListener(new GraphicWebViewListener(this));
        dataNullView = (ImageView) rootView.findViewById(R.id.viewDataNull);
        waitLayout = (LinearLayout) rootView.findViewById(R.id.wait_layout);
        webView = (ProgressWebView) rootView.findViewById(R.id.wvContent);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.requestFocus(); // 获取焦点
        // Removing these names means pages loaded here cannot call Java objects registered under
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);// 支持JavaScript
        // 通过此属性，当在HTML中使用localStorage对象时，WebView会相应地启动DOM Storage API
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        // This is the same directory that clearWebCache deletes, so a refresh removes the data
        // cached here.
        String appCacheDir = getContext().getFilesDir().getAbsolutePath() + cacheDir;
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAppCacheEnabled(true);
        webView.setOnCustomScroolChangeListener(new GraphicScrollListener(this));
    }


    private void initData() {
        // getArguments() is dereferenced directly, so the fragment must be created with a bundle;
        // fetchDiagram reads switchroom, so extra_data has to be supplied for the request to be
        // built.
        if (getArguments().containsKey("extra_data")) {
            switchroom = (SwitchroomVO) getArguments().getSerializable("extra_data");
        }
        if (getArguments().containsKey("key_type")) {
            keyType = getArguments().getString("key_type");
        }
        dataNullView = (ImageView) rootView.findViewById(R.id.viewDataNull);
        // This runs after switchroom and keyType are assigned because the loader reads both.
        loadDiagram();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibtnRefresh:
                reloadPage();
                break;
        }
    }

    private void reloadPage() {
        try {
            // Caches are cleared before loading so the page is fetched again rather than served
            // from stored data.
            clearWebCache();
            if (!AppUtils.isNetworkConnected(getContext())) {
                showToast("没有检测到可用网络，请检查网络是否开启！");
                webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, "<br/><br/>" +
                        "<div align='center'>%s</div>", "没有检测到可用网络，请检查网络是否开启！"), "text/html", "utf-8", null);
            } else {
                // When the WebView holds no URL yet but onResult has already stored one, reload()
                // would have nothing to reload, so the stored url is loaded directly.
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


    /**
     * 清空WebView的缓存数据
     */
    public void clearWebCache() {
        // 清空内存缓存和sqlite缓存
        try {
            // Each cleanup step has its own try, so a failure in one does not skip the steps after
            // it.
            webView.clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清空表单数据
        try {
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 删除cache目录下的网页相关文件
        File appCacheDir = new File(getContext().getFilesDir().getAbsolutePath() + cacheDir);
        Log.e(logTag, "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getContext().getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e(logTag, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        // Each directory is deleted only if it exists; deleteRecursively would otherwise just log
        // the missing path.
        if (webviewCacheDir.exists()) {
            deleteRecursively(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteRecursively(appCacheDir);
        }
    }

    /**
     * 递归删除文件
     *
     * @param file 待删除的文件
     */
    public void deleteRecursively(File file) {
        Log.i(logTag, "delete file path=" + file.getAbsolutePath());
        // Children are deleted depth-first before their directory, because File.delete fails on a
        // directory that still has entries.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        } else {
            Log.e(logTag, "delete file no exists " + file.getAbsolutePath());
        }
    }


    @Override
    public void onPause() {
        try {
            // onPause is looked up on the WebView's runtime class and invoked reflectively; any
            // reflection failure is only logged, and super.onPause still runs.
            Class class_WebView = webView.getClass();
            Method pause = class_WebView.getMethod("onPause");
            pause.invoke(webView, (Object[]) null);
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
    public void onResume() {
        try {
            Class class_WebView = webView.getClass();
            // The WebView is resumed the same way before the fragment's own resume.
            Method pause = class_WebView.getMethod("onResume");
            pause.invoke(webView, (Object[]) null);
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
            // Covers the case where onResult stored a url but the WebView has no page loaded yet;
            // it loads only when a network is available.
            if (AppUtils.isNetworkConnected(getContext()) && webView.getUrl() == null && StringUtils.isNotBlank(url)) {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The WebView is destroyed before super.onDestroy and must not be used afterwards.
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    private void loadDiagram() {
        // The first call creates the loader; later calls return early while the task is busy, so
        // this method never starts a second request while one is running.
        if (diagramLoader == null) {
            diagramLoader = new GraphicFragment.DiagramLoader();
        } else {
            if (task != null && !task.isIdle()) {
                return;
            }
        }
        // One GenericManager is created and then executed again on every later call.
        if (task == null) task = new GenericManager(diagramLoader);
        task.execute();
    }

    class DiagramLoader implements LoadCallback<ResData> {
        @Override
        public ResData load() {
            // 1.請求服务器
            ResData resData = fetchDiagram();
            return resData;
        }

        private ResData fetchDiagram() {
            DefeneParams params = new DefeneParams();
            // The organization id, part id and part type all come from the switchroom argument,
            // and params.toString() supplies the query that getWithAuth sends.
            params.setOrgId(switchroom.getOrgId());
            params.setImpPartId(switchroom.getId());
            params.setImportantPartType(switchroom.getImportantPartType());
            ResData resData;
            HttpUtil httpUtil = new HttpUtil();
            String branchUrl = "https://api.service.example";
            String url = branchUrl + "/odaw/switch_box/place_head";
            resData = httpUtil.getWithAuth(getContext(), url, params.toString());
            return resData;
        }

        @Override
        public void onResult(ResData resData) {
            // Only CODE_CREATED counts as success, and any other code shows the server's message.
            // A null parsed gateway leaves the views and url as they were.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {// 成功
                GatewayVO gatewayVO = parseObject(resData.getData(), GatewayVO.class);

                if (gatewayVO != null) {
                    // For keyType "1" the URL is a detail page built from the logged-in user's org
                    // id and the gateway's drawId, so orgId 12 with drawId "ab" gives the query
                    // orgId=12&drawId=ab. Any other keyType, including null, uses the gateway's
                    // diagram file path.
                    if ("1".equals(keyType)) {
                        if (StringUtils.isNotBlank(gatewayVO.getDrawId())) {
                            webView.setVisibility(View.VISIBLE);
                            dataNullView.setVisibility(View.GONE);
                            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
                            UserVO userVO = userCache.getUser();
                            url = "http://web.service.example/#/detailbox?orgId=" + userVO.getOrgId() + "&drawId=" + gatewayVO.getDrawId();
                        } else {
                            webView.setVisibility(View.GONE);
                            waitLayout.setVisibility(View.GONE);
                            dataNullView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (StringUtils.isNotBlank(gatewayVO.getThreeDiagramFilePath())) {
                            webView.setVisibility(View.VISIBLE);
                            dataNullView.setVisibility(View.GONE);
                        } else {
                            webView.setVisibility(View.GONE);
                            waitLayout.setVisibility(View.GONE);
                            dataNullView.setVisibility(View.VISIBLE);
                        }
                        // url is assigned even when the path is blank; in that case the WebView
                        // has already been hidden and the empty-data image shown.
                        url = gatewayVO.getThreeDiagramFilePath();
                    }
                    // 判断网络是否可用
                    if (!AppUtils.isNetworkConnected(getContext())) {
                        showToast("没有检测到可用网络，请检查网络是否开启！");
                        webView.loadDataWithBaseURL(null, String.format(Locale.CHINA, "<br/><br/>" +
                                "<div align='center'>%s</div>", "没有检测到可用网络，请检查网络是否开启！"), "text/html", "utf-8", null);
                    } else {
                        webView.loadUrl(url);
                    }
                }
            } else {
                showToast(resData.getMessage());
            }
        }

        @Override
        public void onFinished() {

        }
    }

}
