/*
 * Shows a web page inside a fragment, either loading a given address directly or first asking the
 * server for a day or month report address through a QueryManager and then loading the address it
 * returns. loadUrl is the single entry point: it records the address, parameters, re-query flag
 * and report type in fields that saveState and restoreState carry across recreation and that
 * clearCacheAndReload replays after wiping caches. Failures and unavailable pages appear as a
 * toast plus a small centred HTML message in the same web view. The view is built once and reused,
 * so setup and the first load from arguments run only on the first onCreateView.
 */
package com.calratro.iot.user.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.android.third.widget.webview.ProgressWebView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.CustomWebViewClient;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Fragment_Webview extends BaseFragment {

	/**
	 * Puts a message below two line breaks in a centred div; every error or placeholder message is
	 * rendered this way through loadDataWithBaseURL.
	 */
	public static final String MESSAGE_HTML_FORMAT = "<br/><br/><div align='center'>%s</div>";

	private View rootView;
	private ProgressWebView webView;
	LinearLayout waitLayout; //等待界面

	private String currentUrl; //当前页面地址
	private String reqParams;
	/**
	 * When true, loadUrl treats currentUrl as a query endpoint rather than a page and sends
	 * reqParams to it first.
	 */
	private boolean requeryUrl;//是否需要重新查询URL
	private QueryType queryType;
	
	private String loadingMessage;
	/**
	 * Created lazily by loadReport, reused afterwards and cancelled in onDestroy.
	 */
	private QueryManager reportLoader; 
	
	public enum QueryType{
		
		REPORT_DAY(1),REPORT_MONTH(2);
		
		private int type;
		public int getType() {
			return type;
		}
		QueryType(int type) {
			this.type = type;
		}

		/**
		 * Reverse lookup of the stored code: 1 gives REPORT_DAY, 2 gives REPORT_MONTH, and
		 * anything else throws IllegalArgumentException, which makes restoreState fail.
		 */
		public static QueryType getType(int type){
			if(type == REPORT_DAY.type){
				return REPORT_DAY;
			}else if(type == REPORT_MONTH.type){
				return REPORT_MONTH;
			}else{
				throw new IllegalArgumentException("参数类型不存在！");
			}
		}
	}
	
    /**
     * Each field is restored only when its key is present; the keys must match those in saveState
     * exactly, including the spelling reQueryUrl.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState){
    	super.restoreState(savedInstanceState);
    	if(savedInstanceState.containsKey("currentUrl"))
    		currentUrl = savedInstanceState.getString("currentUrl");
    	if(savedInstanceState.containsKey("reQueryUrl"))
    		requeryUrl = savedInstanceState.getBoolean("reQueryUrl");
    	if(savedInstanceState.containsKey("queryType"))
    		queryType = QueryType.getType(savedInstanceState.getInt("queryType"));
    	if(savedInstanceState.containsKey("reqParams"))
    		reqParams = savedInstanceState.getString("reqParams");
    }
    /**
     * requeryUrl is always written; the nullable fields are written only when set, which pairs
     * with the containsKey checks in restoreState.
     */
    @Override
    protected void saveState(Bundle outState) {
    	super.saveState(outState);
    	if(currentUrl != null)
    		outState.putString("currentUrl",currentUrl);
    	outState.putBoolean("reQueryUrl", requeryUrl);
    	if(queryType != null)
    		outState.putInt("queryType", queryType.getType());
    	if(reqParams != null)
    		outState.putString("reqParams", reqParams);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating and configuring happen only once; later calls reuse the same web view and its
		// page instead of reloading.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.webkit, container, false);
			initView();
			loadFromArguments();
		}
		// A reused rootView may still be attached to its previous container and must be detached
		// first, or adding it again throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
        rootView.findViewById(R.id.ibtnRefresh).setOnClickListener(new WebviewRefreshListener(this));
        
        CustomWebViewClient client = new CustomWebViewClient(getActivity());
        client.setPageListener(new WebPageStateListener(this));
        waitLayout = (LinearLayout)rootView.findViewById(R.id.wait_layout); //waiting view
        
		webView = (ProgressWebView) rootView.findViewById(R.id.wvContent);
		webView.setWebViewClient(client);
		
        webView.getSettings().setDefaultTextEncodingName("utf-8"); 
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.requestFocus();

        //删除默认的JS接口，解决网页中加载JS弹窗接口的安全问题
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

		//允许加载Cookie
		CookieManager.getInstance().setAcceptCookie(true);
		// Third-party cookie acceptance is a per-WebView setting available only from API 21; older
		// versions rely on the global setAcceptCookie above.
		if (Build.VERSION.SDK_INT >= 21) {
			Log.d("cookie", "setAcceptThirdPartyCookies=" + true);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

        WebSettings ws = webView.getSettings();

        ws.setDomStorageEnabled(true);// 设置可以使用 localStorage
        ws.setDatabaseEnabled(true);// 启用数据库存储
        
		ws.setSavePassword(false);
		ws.setSaveFormData(true);
		ws.setJavaScriptEnabled(true);

		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setSupportMultipleWindows(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		ws.setLoadWithOverviewMode(true);

		// This directory serves as both database and app cache path and is the same one
		// clearCacheAndReload deletes.
		final String path = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
		ws.setDatabasePath(path);// 设置数据库缓存路径
		ws.setAppCachePath(path);// 设置缓存路径
		ws.setAppCacheEnabled(true);// 开启应用缓存
	}

	/**
	 * 根据参数加载页面
	 */
	private void loadFromArguments() {
		final Bundle bundle = getArguments();
		if (bundle.containsKey("key_url")) {
			String url = bundle.getString("key_url");
			
			if(bundle.containsKey("key_requeryurl")){
				boolean reloadUrl = false;
				try {
					// Boolean.parseBoolean yields true only for "true" in any letter case, so
					// other text, or a failure, leaves the flag false and the address is loaded
					// directly.
					String flagText = bundle.getString("key_requeryurl");
					reloadUrl = Boolean.parseBoolean(flagText);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String extraData = "";
				if(bundle.containsKey("extra_data")){
					extraData = bundle.getString("extra_data");
				}
				
				// Arguments always query as a day report; extra_data becomes the request
				// parameters, empty when absent.
				loadUrl(url, extraData, reloadUrl, QueryType.REPORT_DAY);
			}else{
				loadUrl(url);
			}
		}
	}

	/**
	 * 跳转页面，需要时先查询报告地址
	 */
	public void loadUrl(String url, String reqParams, boolean requeryUrl, QueryType type) {
		// State is stored before the blank check so saveState and clearCacheAndReload repeat
		// exactly this request, even when it loads nothing.
		this.currentUrl = url;
		this.reqParams = reqParams;
		this.requeryUrl = requeryUrl;
		this.queryType = type;
		
		if(StringUtils.isBlank(url))
			return;

		// A re-query defers loading until ReportQueryCallback returns the real address; the checks
		// below then run on that later loadUrl call.
		if(requeryUrl) {
			loadReport(url, reqParams, type);
			return;
		}
		
		// This one address is never loaded; a placeholder message is shown instead.
		if(url.contains("http://vip.iot.example/vipcenter.php")){
			String message = "暂未开通！";
			showToast(message);
			webView.loadDataWithBaseURL(null, 
					String.format(Locale.CHINA, MESSAGE_HTML_FORMAT, message), 
					"text/html", "utf-8", null);
			return;
		}

		// Offline, the page is replaced by a message rather than attempting the load.
		boolean connected = AppUtils.isNetworkConnected(getActivity()); 
		if (!connected) {
			String message = "没有检测到可用网络，请检查网络是否开启！";
			showToast(message);
			webView.loadDataWithBaseURL(null, 
					String.format(Locale.CHINA, MESSAGE_HTML_FORMAT, message), 
					"text/html", "utf-8", null);
			return;
		}
		
		//同步Cookies,重新加载Url
		if(url.contains("/thinksaas/")){
			String accName = getPrefUtil().getString("accName", "");
			String accPassword = getPrefUtil().getString("accPassword", "");
			if(StringUtils.isNotBlank(accName) && StringUtils.isNotBlank(accPassword)){
				syncCookies(url);
			}
		}
		
		webView.loadUrl(url);
	}
	
	public void loadUrl(String url){
		loadUrl(url,"",false,null);
	}

	/**
	 * When the web view has history it goes back one page and returns true; otherwise it returns
	 * false.
	 */
	@Override
	public boolean hasTitleBar() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return false;

	}

	@Override
	public void onPause() {
		// onPause is looked up and invoked by reflection on the web view's runtime class; any
		// reflection failure is only logged and the fragment still pauses.
		try {
			Method m = webView.getClass().getMethod("onPause");
			m.invoke(webView, (Object[]) null);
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
			Method m = webView.getClass().getMethod("onResume");
			m.invoke(webView, (Object[]) null);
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
		//重新加载网页
		try {
			// When connected and the web view reports no current URL, the first load is retried
			// from the arguments.
			if(AppUtils.isNetworkConnected(getActivity()) && webView.getUrl() == null){
				loadFromArguments();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (webView != null) {
				webView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(reportLoader != null)
			reportLoader.cancelAll();
		
		super.onDestroy();
	}
	
	/**
	 * 查询报告
	 * @param url 地址
	 * @param params 请求参数
	 * @param queryType 查询类型，日报或月报
	 */
	private void loadReport(String url, String params, QueryType queryType){
		// One query at a time: the loader is created on first use, given a fresh callback with
		// this query type when idle, and when busy the new request is dropped without showing the
		// wait view.
		if(reportLoader == null){
			reportLoader = new QueryManager(getActivity(), new ReportQueryCallback(queryType));
		}else if(reportLoader.isIdle()){
			reportLoader.setListener(new ReportQueryCallback(queryType));
		}else{
			return;
		}
		// The callback hides this on every failure path; on success it loads the resolved address
		// and leaves the wait view as set here.
		waitLayout.setVisibility(View.VISIBLE); //等待
		reportLoader.query(url, params);
	}
	/**
	 * Turns a report query reply into a page load or a message, worded by the report type it was
	 * created with.
	 */
	class ReportQueryCallback implements TaskCallback{

		private QueryType queryType;
		public ReportQueryCallback(QueryType queryType) {
			this.queryType = queryType;
		}
		@Override
		public void onResult(ResData data) {
			
			// Any code other than CODE_CREATED is a failure; -7 gets a day- or month-specific text
			// (generic when the type is null), other codes show the server's message.
			if(data.getCode() != ErrorCodes.CODE_CREATED){
				waitLayout.setVisibility(View.GONE); //隐藏等待界面
				if(data.getCode() == -7){
					String message = "未找到网页地址！";
					if(queryType == QueryType.REPORT_DAY)
						message = "您所选择的日期没有日报。";
					else if(queryType == QueryType.REPORT_MONTH)
						message = "您所选择的月份没有月报。";
					showToast(message);
					webView.loadDataWithBaseURL(null, 
							String.format(Locale.CHINA, MESSAGE_HTML_FORMAT, message), 
							"text/html", "utf-8", null);
				}else{
					showToast(data.getMessage());
					webView.loadDataWithBaseURL(null, 
							String.format(Locale.CHINA, MESSAGE_HTML_FORMAT, data.getMessage()), 
							"text/html", "utf-8", null);
				}
			}else{
				// A success carrying a blank address is treated like the -7 case.
				if(StringUtils.isBlank(data.getData())){
					waitLayout.setVisibility(View.GONE); //隐藏等待界面
					String message = "未找到网页地址！";
					if(queryType == QueryType.REPORT_DAY)
						message = "您所选择的日期没有日报。";
					else if(queryType == QueryType.REPORT_MONTH)
						message = "您所选择的月份没有月报。";
					showToast(message);
					webView.loadDataWithBaseURL(null, 
							String.format(Locale.CHINA, MESSAGE_HTML_FORMAT, message), 
							"text/html", "utf-8", null);
				}else{
					// Re-query is switched off here, so currentUrl now holds the resolved page and
					// a later refresh or restore reloads it without querying again.
					loadUrl(data.getData(),"",false, queryType);
				}
			}
		}
		@Override
		public void onFinished() {
		}
	}
	
	
	/**
	 * 清除缓存并重新加载页面
	 */
	final void clearCacheAndReload() {
        // Separate try blocks let a cache-clearing failure still be followed by directory removal
        // and the reload.
        try {
        	webView.clearCache(true);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
		    try {
				getActivity().deleteDatabase("webview.db");
				getActivity().deleteDatabase("webviewCache.db");
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
        	//删除缓存目录
        	final File destPattern = new File(getActivity().getFilesDir().getAbsolutePath() + "/webcache");
        	final File cachePattern = new File(getActivity().getCacheDir().getAbsolutePath() + "/webviewCache");
			if (cachePattern.exists()) {
				deleteRecursive(cachePattern);
			}
			if (destPattern.exists()) {
				deleteRecursive(destPattern);
			}
			//重新加载
			loadUrl(this.currentUrl,this.reqParams,this.requeryUrl, this.queryType);
        } catch (final Exception e) {
            e.printStackTrace();
        }
	}
	
	public void deleteRecursive(
            File fileOrDirectory) {
        // Depth-first: children go before their directory, since File.delete fails on a non-empty
        // directory.
        if (fileOrDirectory.exists()) {
	        if (fileOrDirectory.isFile()) {
	            fileOrDirectory.delete();
	        } else if (fileOrDirectory.isDirectory()) {
	            File[] files = fileOrDirectory.listFiles();
	            for (int i = 0; i < files.length; i++) {
	                deleteRecursive(files[i]);
	            }
	        }
	        fileOrDirectory.delete();
        }
	}
	
	
	/**
	 * 同步登录用户名密码
	 */
	private void syncCookies(String url) {
        try {
			String accName = getPrefUtil().getString("accName", "");
			String accPassword = getPrefUtil().getString("accPassword", "");
			// The method does nothing when either stored credential is blank, whatever the caller
			// checked.
			if(StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword)){
				return;
			}
        	
        	// Before API 21 CookieSyncManager must be created before getInstance is called at the
        	// sync step.
        	if(Build.VERSION.SDK_INT < 21)
 				CookieSyncManager.createInstance(getActivity());

			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			// All existing cookies are cleared first, so only the cookie built below is set for
			// the page.
			cookieManager.removeSessionCookie();
	        cookieManager.removeAllCookie();

			cookieManager.getCookie(url);
			
	        // One cookie string carries the stored name and password fields, a fixed domain and
	        // path, and HttpOnly, e.g. "username=a;password=b;..." for name a and password b.
	        StringBuilder sb = new StringBuilder();
	        sb.append(String.format(Locale.CHINA, "username=%s", accName));
	        sb.append(String.format(Locale.CHINA, ";password=%s", accPassword));
	        sb.append(String.format(Locale.CHINA, ";domain=%s", "web.iot.example"));
	        sb.append(String.format(Locale.CHINA, ";path=%s", "/thinksaas/"));
	        sb.append(";HttpOnly");
        	cookieManager.setCookie(url, sb.toString());

 			CookieSyncManager.getInstance().sync();
 			
 			cookieManager.getCookie(url);
        } catch(Exception e){}
	}
}
